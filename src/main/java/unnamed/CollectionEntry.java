/*
 * Exposes one slot of an ArrayBackedMap as a Map.Entry that reads and writes the map's parallel
 * key and value arrays by index. The map's modCount is recorded at creation and compared on every
 * key or value access and on setValue. Once the map's modCount changes, the entry is stale and
 * throws ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class CollectionEntry implements Map.Entry, ReadOnlyMarker {
    public final int expectedModCount;
    public final int index;
    public final ArrayBackedMap map;

    public CollectionEntry(ArrayBackedMap map, int index) {
        this.map = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            // Any Map.Entry with an equal key and value matches, including entries from other map
            // types. Reading this entry's own key and value here can throw if the entry is stale.
            if (ObjectChecks.areEqual(entry.getKey(), getKey()) && ObjectChecks.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        checkForComodification();
        return this.map.keyArray[this.index];
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        checkForComodification();
        return this.map.valueArray[this.index];
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Object key = getKey();
        int keyHash = key != null ? key.hashCode() : 0;
        Object value = getValue();
        // The hash is the key hash XOR the value hash, with null counting as 0, as the Map.Entry
        // contract requires; a key hashing to 5 with a null value gives 5.
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        checkForComodification();
        ArrayBackedMap backingMap = this.map;
        // checkMutable on the map guards the write. A missing value array is then allocated lazily
        // with the key array's length, so every key index has a slot.
        backingMap.checkMutable();
        Object[] values = backingMap.valueArray;
        if (values == null) {
            int length = backingMap.keyArray.length;
            if (length < 0) {
                ErrorHelper.invalidArgument("capacity must be non-negative.");
                return null;
            }
            values = new Object[length];
            backingMap.valueArray = values;
        }
        int i = this.index;
        Object previous = values[i];
        values[i] = value;
        // Returns the replaced value, which is null when the array was just allocated.
        return previous;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
