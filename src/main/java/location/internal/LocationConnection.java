package location.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

/**
 * Service connection to the location service. It keeps the bound binder and tells the dispatcher's
 * handler (message 1 connected, 2 lost) so that waiting calls run or fail.
 */
public final class LocationConnection implements ServiceConnection {
    public final Handler handler;
    public IBinder binder;

    public LocationConnection(Handler handler) {
        this.handler = handler;
    }

    public final boolean isConnected() {
        return this.binder != null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.binder = service;
        this.handler.sendEmptyMessage(service != null ? 1 : 2);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.binder = null;
        this.handler.sendEmptyMessage(2);
    }
}
