/*
 * Stand-in for a reactive BLE plug-in scan filter: answers whether a value passes, given the name
 * of the helper that asks.
 */
package unnamed;

import java.util.function.BiPredicate;

public interface ScanFilter extends BiPredicate<String, Object> {
}
