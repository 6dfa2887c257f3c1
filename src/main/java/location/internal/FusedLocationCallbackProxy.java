/*
 * Client-side proxy that wraps a binder speaking the fused location provider callback interface
 * and hands its descriptor to ServiceProxy.
 */
package location.internal;

import android.os.IBinder;

import ipc.ServiceProxy;

public final class FusedLocationCallbackProxy extends ServiceProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 1);
    }
}
