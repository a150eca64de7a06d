/*
 * Runs on the main looper and passes a success value on to the result that the kind 0
 * MainThreadResult wraps.
 */
package unnamed;

public final class NotifySuccessRunnable implements Runnable {
    public final int kind;
    public final MainThreadResult source;
    public final Object result;

    public NotifySuccessRunnable(int kind, MainThreadResult source, Object result) {
        this.kind = kind;
        this.source = source;
        this.result = result;
    }

    @Override
    public final void run() {
        ((MethodResult) this.source.payload).onSuccess(this.result);
    }
}
