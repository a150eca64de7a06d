/*
 * HMAC key message; defaultBuilder starts a builder over its default instance.
 */
package unnamed;

public final class HmacProto extends ProtoMessage {
    public static MessageBuilder defaultBuilder() {
        return new MessageBuilder(ProtoMessage.defaultInstanceOf(HmacProto.class));
    }
}
