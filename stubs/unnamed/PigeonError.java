/*
 * Stand-in for the webview plug-in's pigeon error: a code, a message and details.
 */
package unnamed;

public final class PigeonError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public PigeonError(String code, String message, String details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
