/*
 * Stand-in for a reactive BLE plug-in value type (Event), which the dispatcher only passes on.
 */
package unnamed;

public interface Event {
}
