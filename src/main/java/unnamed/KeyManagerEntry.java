/*
 * Describes a key manager: the key type URL it serves, the primitive it makes and the kind of
 * material its keys hold.
 */
package unnamed;

public final class KeyManagerEntry {
    public final String typeUrl;
    public final Class primitiveClass;
    public final KeyMaterialKind materialKind;

    public KeyManagerEntry(String typeUrl, Class primitiveClass, KeyMaterialKind materialKind) {
        this.typeUrl = typeUrl;
        this.primitiveClass = primitiveClass;
        this.materialKind = materialKind;
    }
}
