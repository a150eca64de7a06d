/*
 * DISPOSED marks a finished or cancelled subscription. validate accepts a new handle only when it
 * is non-null and no handle is set yet; a second handle is disposed and refused.
 */
package unnamed;

public enum DisposalState implements CancelHandle {
    DISPOSED;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    public static boolean validate(CancelHandle current, CancelHandle next) {
        if (next == null) {
            return false;
        }
        if (current != null) {
            next.dispose();
            return false;
        }
        return true;
    }
}
