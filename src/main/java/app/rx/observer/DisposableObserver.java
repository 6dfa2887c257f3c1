/*
 * Forwards every event straight to the downstream observer while holding two Disposables: the
 * upstream subscription, stored once in upstream, and one kept in this object itself, which
 * OperatorWrapper fills with its scheduled task. dispose cancels both.
 */
package app.rx.observer;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableObserver extends AtomicReference implements io.reactivex.Observer, io.reactivex.disposables.Disposable {
    public final io.reactivex.Observer downstream;
    public final AtomicReference upstream;

    public DisposableObserver(io.reactivex.Observer observer) {
        this.downstream = observer;
        this.upstream = new AtomicReference();
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        io.reactivex.internal.disposables.DisposableHelper.setOnce(this.upstream, disposable);
    }

    /**
     * If dispose runs before the scheduled task is stored, this reference is already marked
     * disposed, so the later setOnce disposes the task as soon as it arrives.
     */
    @Override
    public final void dispose() {
        io.reactivex.internal.disposables.DisposableHelper.dispose(this.upstream);
        io.reactivex.internal.disposables.DisposableHelper.dispose(this);
    }

    /**
     * Checks only the reference held in this object, which turns disposed once dispose has run.
     */
    @Override
    public final boolean isDisposed() {
        return io.reactivex.internal.disposables.DisposableHelper.isDisposed((io.reactivex.disposables.Disposable)this.get());
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onNext(Object item) {
        this.downstream.onNext(item);
    }
}
