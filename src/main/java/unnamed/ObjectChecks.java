/*
 * Null-safe equality.
 */
package unnamed;

public final class ObjectChecks {
    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal; a null first never calls equals.
        return first == null ? second == null : first.equals(second);
    }
}
