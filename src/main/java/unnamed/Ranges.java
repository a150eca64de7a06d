/*
 * Range factories; until(n) spans 0 to n - 1, empty when n is 0 or less.
 */
package unnamed;

public final class Ranges {
    public static IntSpan until(int end) {
        return new IntSpan(0, end - 1, 1);
    }
}
