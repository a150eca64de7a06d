/*
 * HMAC over javax.crypto with a fixed output prefix in front of the tag, which is cut to tagSize
 * bytes. Verification recomputes the tag and compares in constant time.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacVariantPrimitive implements MacPrimitive {
    public final HmacKeyValue key;
    public final byte[] prefix;

    public MacVariantPrimitive(HmacKeyValue key, byte[] prefix) {
        this.key = key;
        this.prefix = prefix;
    }

    @Override
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(this.key.algorithm);
        mac.init(new SecretKeySpec(this.key.keyBytes, this.key.algorithm));
        byte[] tag = mac.doFinal(data);
        byte[] out = Arrays.copyOf(this.prefix, this.prefix.length + this.key.tagSize);
        System.arraycopy(tag, 0, out, this.prefix.length, this.key.tagSize);
        return out;
    }

    @Override
    public final void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(computeMac(data), mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
