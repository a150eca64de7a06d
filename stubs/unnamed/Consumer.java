/*
 * Stand-in for the reactive BLE plug-in's consumer callback.
 */
package unnamed;

public interface Consumer {
    void accept(Object value);
}
