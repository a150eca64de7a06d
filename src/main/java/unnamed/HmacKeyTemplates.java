/*
 * Builds static HMAC key configuration once at class load: two bindings from HmacKeyValue keys to
 * MacVariantPrimitive and MacPrimitive, a key manager entry for the HMAC type URL with symmetric
 * material, a registry, a format factory and a version number.
 */
package unnamed;

public abstract class HmacKeyTemplates {
    public static final KeyBinding rawKeyEntry;
    public static final KeyBinding tinkKeyEntry;
    public static final KeyManagerEntry hmacKeyTemplate;
    public static final KeyRegistry registry;
    public static final KeyFormatFactory keyFormatFactory;
    public static final int keyVersion;

    static {
        rawKeyEntry = new KeyBinding(HmacKeyValue.class, MacVariantPrimitive.class, new IndexedKeyFactory(17));
        tinkKeyEntry = new KeyBinding(HmacKeyValue.class, MacPrimitive.class, new IndexedKeyFactory(18));
        HmacProto.defaultBuilder();
        hmacKeyTemplate = new KeyManagerEntry("type.googleapis.com/google.crypto.tink.HmacKey", MacPrimitive.class, KeyMaterialKind.SYMMETRIC);
        registry = new KeyRegistry();
        keyFormatFactory = new KeyFormatFactory(7);
        keyVersion = 2;
    }
}
