/*
 * Base of the message builders. instance starts as a copy of the default instance. A clone shares
 * the instance with its source until either writes: ensureMutable then gives the writer its own
 * copy first, so neither builder sees the other's changes and the default never changes.
 */
package unnamed;

public abstract class MessageBuilderBase implements Cloneable {
    public final ProtoMessage defaultInstance;
    public ProtoMessage instance;
    public boolean shared;

    public MessageBuilderBase(ProtoMessage message) {
        this.defaultInstance = message;
        this.instance = message.copy();
    }

    public final void ensureMutable() {
        if (this.shared) {
            this.instance = this.instance.copy();
            this.shared = false;
        }
    }

    public final MessageBuilderBase cloneBuilder() {
        try {
            MessageBuilderBase copy = (MessageBuilderBase) super.clone();
            this.shared = true;
            copy.shared = true;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
