/*
 * Builds the five-byte output prefixes: a marker byte and the key id in big-endian order.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class OutputPrefixes {
    public static PrefixBytes tinkPrefix(Integer keyId) {
        return prefix((byte) 1, keyId);
    }

    public static PrefixBytes legacyPrefix(Integer keyId) {
        return prefix((byte) 0, keyId);
    }

    private static PrefixBytes prefix(byte marker, Integer keyId) {
        return PrefixBytes.of(ByteBuffer.allocate(5).put(marker).putInt(keyId).array());
    }
}
