/*
 * Wraps LegacyKeyData as a KeyObject, reporting its id and parameters and deriving the output
 * prefix bytes from the key's prefix kind.
 */
package unnamed;

public final class LegacyKeyWrapper extends KeyObject {
    public final LegacyKeyData key;

    public LegacyKeyWrapper(LegacyKeyData keyData) {
        // The discarded ordinal() call makes construction fail with a NullPointerException when
        // materialType is null.
        keyData.materialType.ordinal();
        this.key = keyData;
    }

    /**
     * RAW yields an empty prefix, TINK builds its prefix from the key id, and LEGACY or CRUNCHY
     * share the legacy id-based prefix. Any other kind goes to CryptoErrors.fail and returns null.
     */
    public final PrefixBytes buildPrimitive() {
        LegacyKeyData keyData = this.key;
        OutputPrefix outputPrefix = keyData.outputPrefix;
        Integer keyId = keyData.keyId;
        if (outputPrefix.equals(OutputPrefix.RAW)) {
            return PrefixBytes.of(new byte[0]);
        }
        if (outputPrefix.equals(OutputPrefix.TINK)) {
            return OutputPrefixes.tinkPrefix(keyId);
        }
        if (!outputPrefix.equals(OutputPrefix.LEGACY) && !outputPrefix.equals(OutputPrefix.CRUNCHY)) {
            CryptoErrors.fail("Unknown output prefix type");
            return null;
        }
        return OutputPrefixes.legacyPrefix(keyId);
    }

    @Override
    public final Integer getKeyId() {
        return this.key.keyId;
    }

    @Override
    public final KeyParameters getParameters() {
        LegacyKeyData keyData = this.key;
        return new LegacyKeyParameters(keyData.typeUrl, keyData.outputPrefix);
    }
}
