/*
 * Stand-in for a reactive BLE plug-in value type (Input), which the dispatcher only passes on.
 */
package unnamed;

public interface Input {
}
