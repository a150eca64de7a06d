/*
 * Cancels a subscription and tells whether it is cancelled.
 */
package unnamed;

public interface CancelHandle {
    void dispose();

    boolean isDisposed();
}
