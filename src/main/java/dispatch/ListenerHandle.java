package dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a listener for the looper it runs on. Deliveries are posted there and skipped once the
 * handle is released.
 */
public final class ListenerHandle {
    public final Handler handler;
    public final ListenerId key;
    public volatile Object listener;

    public ListenerHandle(Looper looper, Object listener, String type) {
        this.handler = new Handler(looper);
        this.listener = listener;
        this.key = new ListenerId(listener, type);
    }

    public final void notifyListener(final ListenerAction action) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Object current = listener;
                if (current != null) {
                    action.onLocationCallback(current);
                }
            }
        });
    }

    public static void release(Object handle) {
        ((ListenerHandle) handle).listener = null;
    }
}
