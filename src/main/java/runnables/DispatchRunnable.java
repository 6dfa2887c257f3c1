package runnables;

import app.rx.observer.DisposableObserver;
import app.rx.observer.OperatorWrapper;

/**
 * Subscribes the observer to the wrapper's upstream source; it runs on the wrapper's scheduler.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final OperatorWrapper parent;
    public final DisposableObserver observer;

    public DispatchRunnable(int kind, OperatorWrapper parent, DisposableObserver observer) {
        this.kind = kind;
        this.parent = parent;
        this.observer = observer;
    }

    @Override
    public final void run() {
        this.parent.source.subscribe(this.observer);
    }
}
