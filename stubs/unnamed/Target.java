/*
 * Stand-in for a reactive BLE plug-in value type (Target), which the dispatcher only passes on.
 */
package unnamed;

public interface Target {
}
