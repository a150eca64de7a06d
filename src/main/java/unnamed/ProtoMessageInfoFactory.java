/*
 * Supplies schema info for generated message classes by asking each class's default instance for
 * it. Only mode 0, the shared INSTANCE, supports anything; any other mode reports every class as
 * unsupported and throws if asked for info.
 */
package unnamed;

public final class ProtoMessageInfoFactory implements MessageInfoSource {
    public static final ProtoMessageInfoFactory INSTANCE = new ProtoMessageInfoFactory(0);
    public final int mode;

    public ProtoMessageInfoFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class cls) {
        switch (mode) {
            case 0:
                {
                    MessageSchemaInfo info;
                    // Classes outside the ProtoMessage hierarchy are reported through
                    // ErrorHelper.invalidArgument with the class name, and then null is returned.
                    if (!ProtoMessage.class.isAssignableFrom(cls)) {
                        ErrorHelper.invalidArgument("Unsupported message type: ".concat(cls.getName()));
                        return null;
                    }
                    try {
                        info = (MessageSchemaInfo) ProtoMessage.defaultInstanceOf(cls.asSubclass(ProtoMessage.class)).dynamicMethod(3);
                    } catch (Exception e) {
                        throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
                    }
                    return info;
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (mode) {
            case 0:
                return ProtoMessage.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
