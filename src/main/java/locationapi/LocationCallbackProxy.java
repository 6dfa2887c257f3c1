package locationapi;

import android.os.IBinder;

import ipc.ServiceProxy;

/**
 * Proxy for a location callback binder that lives in another process.
 */
public final class LocationCallbackProxy extends ServiceProxy implements LocationCallbackProxyInterface {
    public LocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationCallback", 1);
    }
}
