/*
 * Stand-in for a reactive BLE plug-in value type (EventStream), which the dispatcher only passes on.
 */
package unnamed;

public interface EventStream {
}
