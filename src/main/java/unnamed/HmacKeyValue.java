/*
 * An HMAC key: the secret bytes, the javax.crypto algorithm name, the tag size in bytes and the
 * key's stored description, which gives its id, parameters and output prefix.
 */
package unnamed;

public final class HmacKeyValue extends KeyObject {
    public final byte[] keyBytes;
    public final String algorithm;
    public final int tagSize;
    public final LegacyKeyData keyData;

    public HmacKeyValue(byte[] keyBytes, String algorithm, int tagSize, LegacyKeyData keyData) {
        this.keyBytes = keyBytes.clone();
        this.algorithm = algorithm;
        this.tagSize = tagSize;
        this.keyData = keyData;
    }

    @Override
    public final Integer getKeyId() {
        return this.keyData.keyId;
    }

    @Override
    public final KeyParameters getParameters() {
        return new LegacyKeyWrapper(this.keyData).getParameters();
    }

    public final byte[] outputPrefix() {
        return new LegacyKeyWrapper(this.keyData).buildPrimitive().toByteArray();
    }
}
