/*
 * Runs on the main looper and passes an error on to the result that the kind 0 MainThreadResult
 * wraps.
 */
package unnamed;

public final class NotifyErrorRunnable implements Runnable {
    public final MainThreadResult source;
    public final String code;
    public final String message;
    public final Object details;
    public final int kind;

    public NotifyErrorRunnable(MainThreadResult source, String code, String message, Object details, int kind) {
        this.source = source;
        this.code = code;
        this.message = message;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((MethodResult) this.source.payload).onError(this.code, this.message, this.details);
    }
}
