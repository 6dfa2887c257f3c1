package app.rx.observer;

/**
 * Disposes the upstream of a OnceObserver; it runs on the observer's scheduler.
 */
public final class DisposeTask implements Runnable {
    public final int kind;
    public final OnceObserver target;

    public DisposeTask(int kind, OnceObserver target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.upstream.dispose();
    }
}
