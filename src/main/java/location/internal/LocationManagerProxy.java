/*
 * Proxy over a binder to the location manager service, naming that service's interface descriptor.
 */
package location.internal;

import android.os.IBinder;

import ipc.ServiceProxy;

public final class LocationManagerProxy extends ServiceProxy {
    public LocationManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 1);
    }
}
