/*
 * Message-parsing failure subtype of ProtoException that carries only a text message.
 */
package unnamed;

public final class ProtoParseException extends ProtoException {
    public ProtoParseException(String message) {
        super(message);
    }
}
