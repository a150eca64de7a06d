/*
 * Schema info of a message class, named by its default instance.
 */
package unnamed;

public final class MessageSchemaInfo {
    public final ProtoMessage defaultInstance;

    public MessageSchemaInfo(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
