/*
 * Stand-in for the reactive BLE plug-in's filtering callback.
 */
package unnamed;

public interface Predicate {
    boolean test(Object value);
}
