/*
 * Closed range of ints from first to last walked by step; its iterator is an
 * IntProgressionIterator over the same bounds.
 */
package unnamed;

public final class IntSpan implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntSpan(int first, int last, int step) {
        this.first = first;
        this.last = Ranges.lastElement(first, last, step);
        this.step = step;
    }

    @Override
    public final IntProgressionIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
