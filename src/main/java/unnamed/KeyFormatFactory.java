/*
 * Key format factory of the HMAC key templates, holding the format number it was made with.
 */
package unnamed;

public final class KeyFormatFactory {
    public final int format;

    public KeyFormatFactory(int format) {
        this.format = format;
    }
}
