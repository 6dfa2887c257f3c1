package api;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import location.internal.LocationConnection;
import location.internal.LocationManagerProxy;

import ipc.ServiceProxy;

/**
 * Connection to the location service: binds it through the host (the intent below, answered by
 * Play services on a phone) and talks to the bound binder through a LocationManagerProxy.
 */
public final class ApiClient {
    public static final String ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START";
    public static final String SERVICE_PACKAGE = "com.google.android.gms";
    public final Context context;
    public final ServiceConnection connection;

    public ApiClient(Context context, LocationConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    /** Returns false when the host has no such service to bind. */
    public final boolean connect() {
        return this.context.bindService(new Intent(ACTION).setPackage(SERVICE_PACKAGE), this.connection, Context.BIND_AUTO_CREATE);
    }

    public final void disconnect() {
        ((LocationConnection) this.connection).binder = null;
        this.context.unbindService(this.connection);
    }

    public final ServiceProxy getServiceProxy() {
        return new LocationManagerProxy(((LocationConnection) this.connection).binder);
    }
}
