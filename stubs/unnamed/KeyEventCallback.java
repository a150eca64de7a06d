/*
 * Stand-in for the Flutter embedding's key-event response callback.
 */
package unnamed;

public interface KeyEventCallback {
    void onHandled(boolean handled);
}
