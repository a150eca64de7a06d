/*
 * Immutable pair of a key and its value, the entries MapBuilders.mapOf puts in a map.
 */
package unnamed;

public final class KeyValuePair {
    public final Object first;
    public final Object second;

    public KeyValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
