/*
 * Registry object of the HMAC key templates; HmacKeyTemplates creates it and gives it nothing.
 */
package unnamed;

public final class KeyRegistry {
}
