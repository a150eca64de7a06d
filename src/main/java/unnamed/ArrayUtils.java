/*
 * Array helpers; asList gives a fixed-size list view of the array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
