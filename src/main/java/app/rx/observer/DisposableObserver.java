package app.rx.observer;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableObserver extends AtomicReference implements reactive.Observer, disposables.Disposable {
    public final reactive.Observer downstream;
    public final AtomicReference upstream;

    public DisposableObserver(reactive.Observer observer) {
        this.downstream = observer;
        this.upstream = new AtomicReference();
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(disposables.Disposable disposable) {
        disposal.DisposableHelper.setOnce(this.upstream, disposable);
    }

    @Override
    public final void dispose() {
        disposal.DisposableHelper.dispose(this.upstream);
        disposal.DisposableHelper.dispose(this);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onNext(Object obj) {
        this.downstream.onNext(obj);
    }
}
