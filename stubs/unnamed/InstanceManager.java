/*
 * Stand-in for the webview plug-in's instance manager: holds strong references to instances by
 * identifier, and release drops one. Releasing an identifier it does not hold fails.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class InstanceManager implements HostApi {
    public final Map<Long, Object> strongReferences = new HashMap();

    @Override
    public final void release(ReleaseRequest request, long identifier) {
        if (this.strongReferences.remove(identifier) == null) {
            throw new IllegalStateException("No instance with identifier " + identifier);
        }
    }
}
