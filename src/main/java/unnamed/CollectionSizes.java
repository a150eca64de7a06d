/*
 * Size helper for pre-sizing lists: a collection reports its size, any other iterable the default
 * capacity of 10.
 */
package unnamed;

import java.util.Collection;

public final class CollectionSizes {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
