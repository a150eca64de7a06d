/*
 * Sits between an upstream source and a downstream consumer and acts as that consumer's cancel
 * handle. The constructor used fixes the mode: the CountObserver form counts items, while the
 * EventObserver form forwards them after skipping. In mode 0, terminal events replace upstream
 * with the DISPOSED marker before notifying downstream, so isDisposed afterwards reports the
 * marker's state.
 */
package unnamed;

// Mode 0 counts the received items and reports the total on completion;
// mode 1 drops the first `count` items and forwards the rest.
public final class ObserverWrapper implements EventObserver, CancelHandle {
    public CancelHandle upstream;
    public final int mode;
    public final Object downstream;
    public long count;

    public ObserverWrapper(EventObserver downstream) {
        this.mode = 1;
        this.downstream = downstream;
        // Mode 1 starts count at 1, so exactly the first item is dropped: for a, b, c the
        // downstream receives b and c.
        this.count = 1L;
    }

    @Override
    public final void onComplete() {
        int mode = this.mode;
        Object downstream = this.downstream;
        switch (mode) {
            case 0:
                this.upstream = DisposalState.DISPOSED;
                ((CountObserver) downstream).onSuccess(this.count);
                return;
            default:
                ((EventObserver) downstream).onComplete();
                return;
        }
    }

    @Override
    public final void onSubscribe(CancelHandle handle) {
        switch (this.mode) {
            case 0:
                // upstream is stored, and this wrapper handed downstream, only when
                // DisposalState.validate accepts the new handle.
                if (DisposalState.validate(this.upstream, handle)) {
                    this.upstream = handle;
                    ((CountObserver) this.downstream).onSubscribe(this);
                }
                return;
            default:
                if (DisposalState.validate(this.upstream, handle)) {
                    this.upstream = handle;
                    ((EventObserver) this.downstream).onSubscribe(this);
                }
                return;
        }
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                // Mode 0 forwards disposal and then swaps in the DISPOSED marker; mode 1 only
                // forwards the call.
                this.upstream.dispose();
                this.upstream = DisposalState.DISPOSED;
                return;
            default:
                this.upstream.dispose();
                return;
        }
    }

    @Override
    public final void onNext(Object item) {
        switch (this.mode) {
            case 0:
                this.count += 1L;
                return;
            default:
                {
                    long remaining = this.count;
                    // Each skipped item decrements count until it reaches 0; after that, items
                    // pass straight through.
                    if (remaining != 0L) {
                        this.count = remaining - 1L;
                    } else {
                        ((EventObserver) this.downstream).onNext(item);
                    }
                    return;
                }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void onError(Throwable th) {
        int mode = this.mode;
        Object downstream = this.downstream;
        switch (mode) {
            case 0:
                this.upstream = DisposalState.DISPOSED;
                ((CountObserver) downstream).onError(th);
                return;
            default:
                ((EventObserver) downstream).onError(th);
                return;
        }
    }

    public ObserverWrapper(CountObserver downstream) {
        this.mode = 0;
        this.downstream = downstream;
    }
}
