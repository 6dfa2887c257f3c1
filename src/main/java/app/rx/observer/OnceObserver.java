package app.rx.observer;

import checks.Assertions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceObserver extends AtomicBoolean implements reactive.Observer, disposables.Disposable {
    public final reactive.Observer downstream;
    public final reactive.Scheduler scheduler;
    public disposables.Disposable upstream;

    public OnceObserver(reactive.Observer downstream, reactive.Scheduler scheduler) {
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
    public final void onSubscribe(disposables.Disposable disposable) {
        boolean c = disposal.DisposableHelper.validate(this.upstream, disposable);
        if(c) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public final void dispose() {
        boolean compareAndSet = this.compareAndSet(false, true);
        if(compareAndSet) {
            androidx.activity.b_2 runnable = new androidx.activity.b_2(25, this);
            this.scheduler.scheduleDirect(runnable);
        }

    }

    @Override
    public final void onError(Throwable throwable) {
        if(this.get()) {
            Assertions.reportError(throwable);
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
