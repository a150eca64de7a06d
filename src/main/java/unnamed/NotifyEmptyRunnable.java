/*
 * Runs on the main looper and answers the wrapped result with an empty success.
 */
package unnamed;

public final class NotifyEmptyRunnable implements Runnable {
    public final MainThreadResult target;
    public final int kind;

    public NotifyEmptyRunnable(MainThreadResult target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.target.onSuccessEmpty();
    }
}
