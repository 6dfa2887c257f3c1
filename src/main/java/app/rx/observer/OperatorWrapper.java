/*
 * Chooses one of three subscription behaviours by mode, reading argument as the type that mode
 * needs. Mode 0 treats it as a Scheduler and schedules a DispatchRunnable on it. Mode 1 wraps the
 * observer in a OnceObserver with that Scheduler. Any other mode wraps it in a CallbackObserver
 * with argument as a Function. A mismatched argument fails with ClassCastException at subscribe
 * time.
 */
package app.rx.observer;

public final class OperatorWrapper extends UpstreamObservable {
    public final int mode;
    public final Object argument;

    public OperatorWrapper(io.reactivex.ObservableSource observableSource, Object argument, int mode) {
        super(observableSource);
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final void subscribeActual(io.reactivex.Observer observer) {
        int mode = this.mode;
        Object argument = this.argument;
        io.reactivex.ObservableSource upstream = this.source;
        switch (mode) {
            case 0:
                DisposableObserver disposableObserver = new DisposableObserver(observer);
                // onSubscribe comes before scheduling so the downstream can dispose at once;
                // setOnce then stores the scheduled task, and a dispose that came first cancels
                // it.
                observer.onSubscribe(disposableObserver);
                io.reactivex.Scheduler scheduler = (io.reactivex.Scheduler) argument;
                io.reactivex.disposables.Disposable scheduled = scheduler.scheduleDirect(new runnables.DispatchRunnable(4, this, disposableObserver));
                io.reactivex.internal.disposables.DisposableHelper.setOnce(disposableObserver, scheduled);
                break;
            case 1:
                io.reactivex.Observer onceObserver = new OnceObserver(observer, (io.reactivex.Scheduler) argument);
                upstream.subscribe(onceObserver);
                break;
            default:
                io.reactivex.Observer callbackObserver = new CallbackObserver(observer, (io.reactivex.functions.Function) argument);
                upstream.subscribe(callbackObserver);
                break;
        }
    }
}
