package app.rx.observer;

public final class OperatorWrapper extends UpstreamObservable {
    public final int mode;
    public final Object argument;

    public OperatorWrapper(sources.ObservableSource observableSource, Object subscribeOn, int mode) {
        super(observableSource);
        this.mode = mode;
        this.argument = subscribeOn;
    }

    @Override
    public final void subscribeActual(reactive.Observer observer) {
        int mode = this.mode;
        Object argument = this.argument;
        sources.ObservableSource upstream = this.source;
        switch (mode) {
            case 0:
                DisposableObserver dispose = new DisposableObserver(observer);
                observer.onSubscribe(dispose);
                reactive.Scheduler scheduler = (reactive.Scheduler) argument;
                disposables.Disposable scheduleDirect = scheduler.scheduleDirect(new runnables.DispatchRunnable(4, this, dispose));
                disposal.DisposableHelper.setOnce(dispose, scheduleDirect);
                break;
            case 1:
                reactive.Observer downstream = new OnceObserver(observer, (reactive.Scheduler) argument);
                upstream.subscribe(downstream);
                break;
            default:
                reactive.Observer rx = new CallbackObserver(observer, (callbacks.Callback) argument);
                upstream.subscribe(rx);
                break;
        }
    }
}
