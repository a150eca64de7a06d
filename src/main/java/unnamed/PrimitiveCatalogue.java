/*
 * A set of key bindings registered together.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class PrimitiveCatalogue {
    public final List<KeyBinding> bindings;

    public PrimitiveCatalogue(KeyBinding... bindings) {
        this.bindings = Arrays.asList(bindings);
    }
}
