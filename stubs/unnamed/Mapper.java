/*
 * Stand-in for the reactive BLE plug-in's mapping callback.
 */
package unnamed;

public interface Mapper {
    EventStream apply(Input input);
}
