/*
 * Contract for objects that expose a list of their annotations.
 */
package unnamed;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
