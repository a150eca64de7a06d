/*
 * A key as the primitive registry sees it: an optional id and its parameters. lastElement is the
 * progression helper: the last value reached from start toward end by step.
 */
package unnamed;

public abstract class KeyObject {
    public abstract Integer getKeyId();

    public abstract KeyParameters getParameters();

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
