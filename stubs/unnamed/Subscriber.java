/*
 * Stand-in for a reactive BLE plug-in subscriber, notified once per event.
 */
package unnamed;

public interface Subscriber {
    void onEvent();
}
