/*
 * Throws the standard exceptions for a failed state or argument check with the given message.
 */
package unnamed;

public final class ErrorHelper {
    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
