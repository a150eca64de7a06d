/*
 * Computes its value from the provider on the first get() and returns that value from then on,
 * null included. get() is synchronized so the provider runs once.
 */
package unnamed;

import java.util.function.Supplier;

public final class LazyValue {
    public Supplier provider;
    public Object value;

    public LazyValue(Supplier provider) {
        this.provider = provider;
    }

    public final synchronized Object get() {
        if (this.provider != null) {
            this.value = this.provider.get();
            this.provider = null;
        }
        return this.value;
    }
}
