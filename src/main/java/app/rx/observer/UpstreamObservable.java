package app.rx.observer;

/**
 * An Observable that works on one upstream source; subclasses say how they subscribe to it.
 */
public abstract class UpstreamObservable extends io.reactivex.Observable {
    public final io.reactivex.ObservableSource source;

    public UpstreamObservable(io.reactivex.ObservableSource source) {
        this.source = source;
    }
}
