/*
 * Base of the generated messages. Each class has one shared default instance, made through its
 * no-argument constructor on first use; copy gives a field-by-field copy for builders to write to.
 * dynamicMethod(3) gives the class's schema info.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessage implements Cloneable {
    private static final ConcurrentHashMap<Class, ProtoMessage> defaultInstances = new ConcurrentHashMap();

    public static ProtoMessage defaultInstanceOf(Class<? extends ProtoMessage> cls) {
        return defaultInstances.computeIfAbsent(cls, key -> {
            try {
                return (ProtoMessage) key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No default instance for " + key.getName(), e);
            }
        });
    }

    public Object dynamicMethod(int method) {
        if (method == 3) {
            return new MessageSchemaInfo(defaultInstanceOf(getClass()));
        }
        throw new UnsupportedOperationException("method " + method);
    }

    public final ProtoMessage copy() {
        try {
            return (ProtoMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
