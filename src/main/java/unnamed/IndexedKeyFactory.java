/*
 * Makes a primitive from an HmacKeyValue: index 17 the raw variant with no prefix, index 18 the
 * MAC with the key's output prefix in front of the tag.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class IndexedKeyFactory {
    public final int index;

    public IndexedKeyFactory(int index) {
        this.index = index;
    }

    public final Object create(KeyObject key) throws GeneralSecurityException {
        HmacKeyValue hmacKey = (HmacKeyValue) key;
        switch (this.index) {
            case 17:
                return new MacVariantPrimitive(hmacKey, new byte[0]);
            case 18:
                return new MacVariantPrimitive(hmacKey, hmacKey.outputPrefix());
            default:
                throw new GeneralSecurityException("No primitive for factory " + this.index);
        }
    }
}
