/*
 * Receives a stream's subscription, items and its one terminal event.
 */
package unnamed;

public interface EventObserver {
    void onSubscribe(CancelHandle handle);

    void onNext(Object item);

    void onError(Throwable error);

    void onComplete();
}
