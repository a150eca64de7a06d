/*
 * Stored description of a key: type URL, kind of material, output prefix kind and key id.
 */
package unnamed;

public final class LegacyKeyData {
    public final String typeUrl;
    public final KeyMaterialKind materialType;
    public final OutputPrefix outputPrefix;
    public final Integer keyId;

    public LegacyKeyData(String typeUrl, KeyMaterialKind materialType, OutputPrefix outputPrefix, Integer keyId) {
        this.typeUrl = typeUrl;
        this.materialType = materialType;
        this.outputPrefix = outputPrefix;
        this.keyId = keyId;
    }
}
