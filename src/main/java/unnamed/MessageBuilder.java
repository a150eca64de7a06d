/*
 * Plain builder over any ProtoMessage that adds only cloning through cloneBuilder and exposes the
 * base class's default instance.
 */
package unnamed;

public final class MessageBuilder extends MessageBuilderBase implements DefaultInstanceProvider {
    public MessageBuilder(ProtoMessage message) {
        super(message);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override // unnamed.DefaultInstanceProvider
    public final ProtoMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
