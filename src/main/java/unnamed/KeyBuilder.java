/*
 * Mutable builder for KeyDataProto messages that writes the type URL, key value and output prefix
 * into the wrapped instance. Each setter calls ensureMutable before writing, and clone delegates
 * to the base class's cloneBuilder.
 */
package unnamed;

public final class KeyBuilder extends MessageBuilderBase implements DefaultInstanceProvider {
    public KeyBuilder(ProtoMessage message) {
        super(message);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public final void setOutputPrefix(OutputPrefix outputPrefix) {
        ensureMutable();
        ((KeyDataProto) this.instance).setOutputPrefix(outputPrefix);
    }

    @Override // unnamed.DefaultInstanceProvider
    public final ProtoMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public final void setTypeUrl(String typeUrl) {
        ensureMutable();
        ((KeyDataProto) this.instance).setTypeUrl(typeUrl);
    }

    public final void setValue(ProtoBytes value) {
        ensureMutable();
        ((KeyDataProto) this.instance).setValue(value);
    }
}
