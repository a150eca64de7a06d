/*
 * List factories.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Lists {
    /**
     * Returns an immutable one-element list; the element may be null.
     */
    public static List singleton(Object element) {
        return Collections.singletonList(element);
    }
}
