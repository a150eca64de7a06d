/*
 * Exercises the HMAC key path and the message helpers beneath it: keys built from the RFC 4231
 * vector become MAC primitives through a primitive registry, and the tests also cover the
 * registry's refusal rules, output prefixes, key builder cloning and message schema lookup. The
 * first test works on the shared registry instance. The second builds its own holder, so its first
 * lookup finds no binding and throws.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import org.junit.Test;

public class KeysAndMessagesTest {
    /**
     * Type URL shared by every key built here; the parameter check in the prefix test expects it
     * back unchanged.
     */
    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.HmacKey";
    // RFC 4231, test case 1, HMAC-SHA-256.
    private static final byte[] RFC_KEY = HexFormat.of().parseHex("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b");
    private static final byte[] RFC_DATA = "Hi There".getBytes(StandardCharsets.US_ASCII);
    /**
     * Hex of the 32-byte HMAC-SHA-256 tag for RFC_KEY over RFC_DATA; the TINK test expects it
     * after the five prefix bytes.
     */
    private static final String RFC_TAG = "b0344c61d8db38535ca8afceaf0bf12b881dc200c9833da726e9376c2e32cff7";

    /**
     * Every key gets the RFC key bytes, a 32-byte tag size and key id 0x01020304, so keys made
     * here differ only in their output prefix.
     */
    private static HmacKeyValue key(OutputPrefix prefix) {
        return new HmacKeyValue(RFC_KEY, "HmacSHA256", 32, new LegacyKeyData(TYPE_URL, KeyMaterialKind.SYMMETRIC, prefix, 0x01020304));
    }

    /**
     * Builds only the prefix bytes for key id 0x01020304 and returns them as lowercase hex; for
     * TINK that is marker byte 01 followed by the id big-endian, 01 02 03 04, giving 0101020304.
     */
    private static String prefixOf(OutputPrefix prefix) {
        return HexFormat.of().formatHex(new LegacyKeyWrapper(new LegacyKeyData(TYPE_URL, KeyMaterialKind.SYMMETRIC, prefix, 0x01020304)).buildPrimitive().toByteArray());
    }

    @Test
    public void registeredHmacMatchesRfc4231WithThePrefixInFront() throws Exception {
        PrimitiveRegistryHolder.instance.registerKeyManager(HmacKeyTemplates.tinkKeyEntry);
        PrimitiveRegistryHolder.instance.registerKeyManager(HmacKeyTemplates.rawKeyEntry);
        // Asking for MacPrimitive with a TINK key gives a MAC whose tag is the five prefix bytes
        // followed by the plain HMAC.
        MacPrimitive mac = (MacPrimitive) PrimitiveRegistryHolder.instance.getPrimitive(key(OutputPrefix.TINK), MacPrimitive.class);
        byte[] tag = mac.computeMac(RFC_DATA);
        assertEquals("0101020304" + RFC_TAG, HexFormat.of().formatHex(tag));
        mac.verifyMac(tag, RFC_DATA);
        // Flips the lowest bit of the last tag byte in place; the alias is there because the
        // lambda needs an effectively final variable.
        tag[tag.length - 1] ^= 1;
        byte[] tampered = tag;
        assertThrows(GeneralSecurityException.class, () -> mac.verifyMac(tampered, RFC_DATA));
        // The same TINK key asked for as MacVariantPrimitive yields the bare RFC tag with no
        // prefix, so the requested primitive class changes the output for one and the same key.
        MacPrimitive raw = (MacPrimitive) PrimitiveRegistryHolder.instance.getPrimitive(key(OutputPrefix.TINK), MacVariantPrimitive.class);
        assertEquals(RFC_TAG, HexFormat.of().formatHex(raw.computeMac(RFC_DATA)));
    }

    @Test
    public void registryRefusesUnboundAndConflictingPairsAndTakesCatalogues() throws Exception {
        PrimitiveRegistryHolder holder = new PrimitiveRegistryHolder();
        assertThrows(GeneralSecurityException.class, () -> holder.getPrimitive(key(OutputPrefix.RAW), MacPrimitive.class));
        // Registering one entry through a catalogue and then again directly is accepted, while a
        // different binding for the same key and primitive classes is refused.
        holder.registerCatalogue(new PrimitiveCatalogue(HmacKeyTemplates.tinkKeyEntry));
        holder.registerKeyManager(HmacKeyTemplates.tinkKeyEntry);
        assertTrue(holder.getPrimitive(key(OutputPrefix.RAW), MacPrimitive.class) instanceof MacPrimitive);
        assertThrows(GeneralSecurityException.class, () -> holder.registerKeyManager(new KeyBinding(HmacKeyValue.class, MacPrimitive.class, new IndexedKeyFactory(17))));
        // Only the MacPrimitive binding was added to this holder, so the variant lookup fails.
        assertThrows(GeneralSecurityException.class, () -> holder.getPrimitive(key(OutputPrefix.RAW), MacVariantPrimitive.class));
    }

    @Test
    public void outputPrefixesFollowTheKind() {
        assertEquals("", prefixOf(OutputPrefix.RAW));
        assertEquals("0101020304", prefixOf(OutputPrefix.TINK));
        assertEquals("0001020304", prefixOf(OutputPrefix.LEGACY));
        assertEquals("0001020304", prefixOf(OutputPrefix.CRUNCHY));
        assertThrows(IllegalStateException.class, () -> prefixOf(OutputPrefix.UNKNOWN_PREFIX));
        LegacyKeyParameters parameters = (LegacyKeyParameters) key(OutputPrefix.LEGACY).getParameters();
        // The parameters carry the type URL and the prefix, whose string form here is the constant
        // name.
        assertEquals(TYPE_URL + " LEGACY", parameters.typeUrl + " " + parameters.outputPrefix);
    }

    @Test
    public void keyBuilderWritesItsOwnCopyAndCloneSharesNoState() {
        ProtoMessage defaults = ProtoMessage.defaultInstanceOf(KeyDataProto.class);
        KeyBuilder builder = new KeyBuilder(defaults);
        builder.setTypeUrl(TYPE_URL);
        builder.setValue(new ProtoBytes(RFC_KEY));
        builder.setOutputPrefix(OutputPrefix.TINK);
        // Edits after cloning reach one builder only: the copy's type URL and the original's
        // prefix change independently, while the key bytes set before cloning are present in both.
        KeyBuilder copy = (KeyBuilder) builder.clone();
        copy.setTypeUrl("other");
        builder.setOutputPrefix(OutputPrefix.RAW);
        KeyDataProto original = (KeyDataProto) builder.instance;
        KeyDataProto cloned = (KeyDataProto) copy.instance;
        assertEquals(TYPE_URL + " RAW", original.typeUrl + " " + original.outputPrefix);
        assertEquals("other TINK", cloned.typeUrl + " " + cloned.outputPrefix);
        assertArrayEquals(RFC_KEY, cloned.value.toByteArray());
        // Neither builder wrote into the default instance, and the copy still refers to that same
        // default object.
        assertEquals("", ((KeyDataProto) defaults).typeUrl);
        assertSame(defaults, copy.getDefaultInstanceForType());
    }

    @Test
    public void messageInfoOnlyForMessageClasses() {
        MessageSchemaInfo info = ProtoMessageInfoFactory.INSTANCE.messageInfoFor(HmacProto.class);
        // The schema info for a message class holds the very default instance its builder reports.
        assertSame(HmacProto.defaultBuilder().getDefaultInstanceForType(), info.defaultInstance);
        assertTrue(ProtoMessageInfoFactory.INSTANCE.isSupported(KeyDataProto.class));
        assertFalse(ProtoMessageInfoFactory.INSTANCE.isSupported(String.class));
        assertThrows(IllegalArgumentException.class, () -> ProtoMessageInfoFactory.INSTANCE.messageInfoFor(String.class));
        // A factory made with 1 instead of the shared instance supports no message class and
        // throws IllegalStateException on lookup, not IllegalArgumentException.
        assertFalse(new ProtoMessageInfoFactory(1).isSupported(KeyDataProto.class));
        assertThrows(IllegalStateException.class, () -> new ProtoMessageInfoFactory(1).messageInfoFor(KeyDataProto.class));
    }
}
