/*
 * Map storage in parallel key and value arrays. modCount moves on every structural change so
 * entries handed out earlier can tell they are stale; once readOnly is set, writes are refused.
 * The value array may stay null until the first value is written.
 */
package unnamed;

public final class ArrayBackedMap {
    public int modCount;
    public Object[] keyArray;
    public Object[] valueArray;
    public boolean readOnly;

    public ArrayBackedMap(Object[] keyArray) {
        this.keyArray = keyArray;
    }

    public final void checkMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
