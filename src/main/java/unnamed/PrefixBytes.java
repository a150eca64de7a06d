/*
 * Immutable output prefix bytes.
 */
package unnamed;

public final class PrefixBytes extends ProtoBytes {
    public PrefixBytes(byte[] bytes) {
        super(bytes);
    }

    /**
     * ProtoBytes copies the array, so later writes to it don't change the prefix.
     */
    public static PrefixBytes of(byte[] bytes) {
        return new PrefixBytes(bytes);
    }
}
