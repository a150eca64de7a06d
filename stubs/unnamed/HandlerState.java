/*
 * Stand-in for a reactive BLE plug-in state object (the plug-in is not served): it receives each
 * value a helper hands on, with the helper's name.
 */
package unnamed;

import java.util.function.BiConsumer;

public interface HandlerState extends BiConsumer<String, Object> {
}
