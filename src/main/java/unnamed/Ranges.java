/*
 * Range factories; until(n) spans 0 to n - 1, empty when n is 0 or less. lastElement gives the
 * last value reached from start toward end by step.
 */
package unnamed;

public final class Ranges {
    public static IntSpan until(int end) {
        return new IntSpan(0, end - 1, 1);
    }

    /**
     * For a positive step, the largest start + k * step not above end, or end itself when
     * start >= end; a negative step mirrors it. Example: 0, 9999, 4096 gives 8192.
     */
    public static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - Math.floorMod(end - start, step);
        }
        if (step < 0) {
            return start <= end ? end : end + Math.floorMod(start - end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
