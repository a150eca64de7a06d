/*
 * Key data message: the key's type URL, its serialized value and its output prefix kind.
 */
package unnamed;

public final class KeyDataProto extends ProtoMessage {
    public String typeUrl = "";
    public ProtoBytes value = ProtoBytes.EMPTY;
    public OutputPrefix outputPrefix = OutputPrefix.UNKNOWN_PREFIX;

    public final void setTypeUrl(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public final void setValue(ProtoBytes value) {
        this.value = value;
    }

    public final void setOutputPrefix(OutputPrefix outputPrefix) {
        this.outputPrefix = outputPrefix;
    }
}
