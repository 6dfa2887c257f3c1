/*
 * Passes events to the downstream observer until disposal, using its own AtomicBoolean value as
 * the disposed flag. Only the first dispose call acts: it flips the flag and hands a DisposeTask
 * for this observer to the scheduler, and later calls do nothing. After disposal onNext and
 * onComplete are dropped, and onError goes to RxJavaPlugins.onError instead of downstream.
 */
package app.rx.observer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceObserver extends AtomicBoolean implements io.reactivex.Observer, io.reactivex.disposables.Disposable {
    public final io.reactivex.Observer downstream;
    public final io.reactivex.Scheduler scheduler;
    public io.reactivex.disposables.Disposable upstream;

    public OnceObserver(io.reactivex.Observer downstream, io.reactivex.Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void onComplete() {
        if(!get()) {
            this.downstream.onComplete();
        }

    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // validate rejects a null Disposable or a second subscription. On success this object, not
        // upstream, goes downstream, so a dispose from downstream passes through the flag logic
        // here.
        boolean valid = io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, disposable);
        if(valid) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public final void dispose() {
        boolean firstDispose = this.compareAndSet(false, true);
        if(firstDispose) {
            DisposeTask disposeTask = new DisposeTask(25, this);
            this.scheduler.scheduleDirect(disposeTask);
        }

    }

    @Override
    public final boolean isDisposed() {
        return this.get();
    }

    @Override
    public final void onError(Throwable throwable) {
        if(this.get()) {
            RxJavaPlugins.onError(throwable);
        } else {
            this.downstream.onError(throwable);
        }

    }

    @Override
    public final void onNext(Object item) {
        if(!this.get()) {
            this.downstream.onNext(item);
        }
    }
}
