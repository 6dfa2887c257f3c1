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
        boolean c = io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, disposable);
        if(c) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public final void dispose() {
        boolean compareAndSet = this.compareAndSet(false, true);
        if(compareAndSet) {
            DisposeTask runnable = new DisposeTask(25, this);
            this.scheduler.scheduleDirect(runnable);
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
    public final void onNext(Object obj) {
        if(!this.get()) {
            this.downstream.onNext(obj);
        }
    }
}
