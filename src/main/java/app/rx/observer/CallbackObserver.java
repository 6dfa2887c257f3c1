/*
 * Rx map step: each upstream item goes through mapper and the result goes downstream; fusion is
 * passed through, so a fused consumer pulls mapped items through poll instead.
 */
package app.rx.observer;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BasicFuseableObserver;

/**
 * Applies the mapper to each item and hands the result downstream; a null result or a throwing
 * mapper ends the stream with an error.
 */
public final class CallbackObserver extends BasicFuseableObserver {
    public final io.reactivex.functions.Function mapper;

    public CallbackObserver(io.reactivex.Observer observer, io.reactivex.functions.Function mapper) {
        super(observer);
        this.mapper = mapper;
    }

    @Override
    public final void onNext(Object item) {
        if(this.done) {
            return;
        }
        // In fused mode items are pulled through poll, so onNext only signals with null that one
        // is ready.
        if(this.sourceMode != 0) {
            this.downstream.onNext(null);
            return;
        }
        Object mapped;
        try {
            // A throwing mapper or a null result goes to fail, which disposes upstream and signals
            // onError.
            mapped = ObjectHelper.requireNonNull(this.mapper.apply(item), "The mapper function returned a null value.");
        } catch (Throwable throwable) {
            this.fail(throwable);
            return;
        }
        this.downstream.onNext(mapped);
    }

    @Override
    public final int requestFusion(int mode) {
        // Forwards the fusion request upstream but declines a mode that crosses a thread boundary,
        // so mapper does not move onto the consumer's thread.
        return this.transitiveBoundaryFusion(mode);
    }

    @Override
    public final Object poll() throws Exception {
        Object item = this.qd.poll();
        return item == null ? null : ObjectHelper.requireNonNull(this.mapper.apply(item), "The mapper function returned a null value.");
    }
}
