/*
 * Stand-in for a reactive BLE plug-in connect request: builds the event stream for an input.
 */
package unnamed;

import java.util.function.Function;

public interface ConnectRequest extends Function<Input, EventStream> {
}
