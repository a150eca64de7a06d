/*
 * Stand-in for the webview plug-in's callback for a strong-reference removal reply; it receives a
 * kotlin.Result.
 */
package unnamed;

public interface RemovalCallback {
    void invoke(Object result);
}
