package app.rx.observer;

public final class OperatorWrapper extends UpstreamObservable {
    public final int mode;
    public final Object argument;

    public OperatorWrapper(io.reactivex.ObservableSource observableSource, Object subscribeOn, int mode) {
        super(observableSource);
        this.mode = mode;
        this.argument = subscribeOn;
    }

    @Override
    public final void subscribeActual(io.reactivex.Observer observer) {
        int mode = this.mode;
        Object argument = this.argument;
        io.reactivex.ObservableSource upstream = this.source;
        switch (mode) {
            case 0:
                DisposableObserver dispose = new DisposableObserver(observer);
                observer.onSubscribe(dispose);
                io.reactivex.Scheduler scheduler = (io.reactivex.Scheduler) argument;
                io.reactivex.disposables.Disposable scheduleDirect = scheduler.scheduleDirect(new runnables.DispatchRunnable(4, this, dispose));
                io.reactivex.internal.disposables.DisposableHelper.setOnce(dispose, scheduleDirect);
                break;
            case 1:
                io.reactivex.Observer downstream = new OnceObserver(observer, (io.reactivex.Scheduler) argument);
                upstream.subscribe(downstream);
                break;
            default:
                io.reactivex.Observer rx = new CallbackObserver(observer, (io.reactivex.functions.Function) argument);
                upstream.subscribe(rx);
                break;
        }
    }
}
