/*
 * What goes in front of a tag: nothing (RAW), 0x01 and the key id (TINK), or 0x00 and the key id
 * (LEGACY, CRUNCHY). UNKNOWN_PREFIX is a message's unset value.
 */
package unnamed;

public enum OutputPrefix {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
