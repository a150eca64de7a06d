/*
 * Reports a key-handling state that should not occur, unchecked, for callers that declare no
 * GeneralSecurityException.
 */
package unnamed;

public final class CryptoErrors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
