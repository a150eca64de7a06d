/*
 * Stand-in for the webview plug-in's callback for a new-instance reply; it receives a kotlin.Result.
 */
package unnamed;

public interface NewInstanceCallback {
    void invoke(Object result);
}
