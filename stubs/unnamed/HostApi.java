/*
 * Stand-in for the webview plug-in's pigeon host API.
 */
package unnamed;

public interface HostApi {
    void release(ReleaseRequest request, long identifier);
}
