/*
 * Process-wide holder of a PrimitiveRegistry behind an AtomicReference. Lookups read the current
 * registry without locking. Registrations are synchronized: each copies the current registry into
 * a new builder, adds to it and publishes a fresh registry.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class PrimitiveRegistryHolder {
    public static final PrimitiveRegistryHolder instance = new PrimitiveRegistryHolder();
    public final AtomicReference registryRef = new AtomicReference(new PrimitiveRegistry(new PrimitiveRegistryBuilder(6)));

    public PrimitiveRegistryHolder() {
    }

    /**
     * Readers take no lock; a concurrent registration swaps in its new registry with a single set
     * call.
     */
    public final Object getPrimitive(KeyObject key, Class type) throws GeneralSecurityException {
        return ((PrimitiveRegistry) this.registryRef.get()).getPrimitive(key, type);
    }

    /**
     * synchronized stops two registrations from copying the same old registry, which would let one
     * overwrite the other's addition.
     */
    public final synchronized void registerKeyManager(KeyBinding binding) throws GeneralSecurityException {
        PrimitiveRegistryBuilder builder = new PrimitiveRegistryBuilder((PrimitiveRegistry) this.registryRef.get());
        builder.addBinding(binding);
        this.registryRef.set(new PrimitiveRegistry(builder));
    }

    public final synchronized void registerCatalogue(PrimitiveCatalogue catalogue) throws GeneralSecurityException {
        PrimitiveRegistryBuilder builder = new PrimitiveRegistryBuilder((PrimitiveRegistry) this.registryRef.get());
        builder.addCatalogue(catalogue);
        this.registryRef.set(new PrimitiveRegistry(builder));
    }
}
