package dispatch;

/**
 * One delivery to a registered listener, run on the listener's looper.
 */
public interface ListenerAction {
    void onLocationCallback(Object listener);
}
