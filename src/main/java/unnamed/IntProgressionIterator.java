/*
 * Walks an arithmetic progression of ints from first toward last by step, returning each value
 * boxed through next() or unboxed through nextInt().
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, ReadOnlyMarker {
    public boolean hasNext;
    public final int last;
    public final int step;
    public int next;

    /**
     * last must be reachable from first in a whole number of steps, because nextInt stops only on
     * equality. An empty progression such as first 0, last -1, step 1 starts with hasNext false
     * and next set to last.
     */
    public IntProgressionIterator(int first, int last, int step) {
        boolean nonEmpty;
        this.step = step;
        this.last = last;
        if (step > 0) {
            nonEmpty = first <= last;
        } else {
            nonEmpty = first >= last;
        }
        this.hasNext = nonEmpty;
        int start = first;
        if (!nonEmpty) {
            start = last;
        }
        this.next = start;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override // java.util.Iterator
    public final Object next() {
        return nextInt();
    }

    public final int nextInt() {
        int current = this.next;
        // Reaching last clears hasNext instead of advancing. For 0 to 2 with step 1 the calls
        // return 0, 1 and 2, and a fourth call throws NoSuchElementException.
        if (current == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + current;
        }
        return current;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
