/*
 * Stand-in for a reactive BLE plug-in value type (Candidate), which the dispatcher only passes on.
 */
package unnamed;

public interface Candidate {
}
