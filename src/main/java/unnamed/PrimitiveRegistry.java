/*
 * Immutable snapshot of a builder's bindings; getPrimitive makes the primitive of the requested
 * class for a key through the binding of that pair.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

public final class PrimitiveRegistry {
    public final Map<List<Class>, KeyBinding> bindings;

    public PrimitiveRegistry(PrimitiveRegistryBuilder builder) {
        this.bindings = Map.copyOf(builder.bindings);
    }

    public final Object getPrimitive(KeyObject key, Class type) throws GeneralSecurityException {
        KeyBinding binding = this.bindings.get(List.of(key.getClass(), type));
        if (binding == null) {
            throw new GeneralSecurityException("No binding for " + key.getClass().getName() + " and " + type.getName());
        }
        return type.cast(binding.factory.create(key));
    }
}
