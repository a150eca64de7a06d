/*
 * Collects key bindings by their key and primitive class. The same binding may be added twice;
 * a different binding for a pair already held is refused.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PrimitiveRegistryBuilder {
    public final Map<List<Class>, KeyBinding> bindings;

    public PrimitiveRegistryBuilder(int capacity) {
        this.bindings = new HashMap(capacity);
    }

    public PrimitiveRegistryBuilder(PrimitiveRegistry registry) {
        this.bindings = new HashMap(registry.bindings);
    }

    public final void addBinding(KeyBinding binding) throws GeneralSecurityException {
        List<Class> pair = List.of(binding.keyClass, binding.primitiveClass);
        KeyBinding existing = this.bindings.get(pair);
        if (existing != null && existing != binding) {
            throw new GeneralSecurityException("A different binding is already registered for " + pair);
        }
        this.bindings.put(pair, binding);
    }

    public final void addCatalogue(PrimitiveCatalogue catalogue) throws GeneralSecurityException {
        for (KeyBinding binding : catalogue.bindings) {
            addBinding(binding);
        }
    }
}
