/*
 * Receives a subscription and then either a single count or an error.
 */
package unnamed;

public interface CountObserver {
    void onSubscribe(CancelHandle handle);

    void onSuccess(long count);

    void onError(Throwable error);
}
