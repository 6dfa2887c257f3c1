/*
 * Sends location requests to the location service through raw binder transactions and tracks the
 * callbacks registered with it. requestLocationUpdates keeps one LocationCallbackWrapper per
 * listener key in callbacks and registers it with transaction 59. removeLocationUpdates takes the
 * wrapper out and sends transaction 59 again, with 2 instead of 1 in field 1. removeAllListeners
 * empties all three maps and unregisters each stored wrapper, while flushLocations and
 * getLastLocation use transactions 12 and 7. Each map is guarded by synchronizing on the map
 * itself.
 */
package location.internal;

import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Iterator;

import api.ApiClient;

import dispatch.ListenerHandle;
import dispatch.ListenerId;

import ipc.ServiceProxy;

import locationapi.LocationCallbackBase;
import locationapi.LocationCallbackProxy;
import locationapi.LocationCallbackProxyInterface;

import serialization.ParcelWriter;

public final class FusedLocationClient {
    public final Context context;
    public final ApiClient client;
    /**
     * This class only reads started and clears it; flushLocations sends its transaction only while
     * it is true.
     */
    public boolean started = false;
    /**
     * Listener maps, each locked on itself while it is read or changed; removeAllListeners
     * releases every entry and then clears the map.
     */
    public final HashMap locationListeners = new HashMap();
    public final HashMap sessionListeners = new HashMap();
    /**
     * Maps a listener key to the wrapper registered with the service under that key, so a repeat
     * request reuses it and a removal can find it again.
     */
    public final HashMap callbacks = new HashMap();


    public FusedLocationClient(Context context, ApiClient client) {
        this.context = context;
        this.client = client;
    }

    /**
     * Empties the maps in order: location listeners are released, each callback wrapper is
     * unregistered with the service, then session listeners are released. A RemoteException from
     * one unregistration ends the loop, which leaves the remaining callbacks and all session
     * listeners in place.
     */
    public final void removeAllListeners() throws RemoteException {
        synchronized (locationListeners) {
            Iterator iterator = locationListeners.values().iterator();
            while (iterator.hasNext()) {
                ListenerHandle.release(iterator.next());
            }
            locationListeners.clear();
        }
        synchronized (callbacks) {
            Iterator iterator = callbacks.values().iterator();
            while (iterator.hasNext()) {
                LocationCallbackWrapper wrapper = (LocationCallbackWrapper) iterator.next();
                if (wrapper != null) {
                    ServiceProxy serviceProxy = this.client.getServiceProxy();
                    // Uses the wrapper directly when it answers for the callback descriptor
                    // in-process, and otherwise wraps it in a LocationCallbackProxy; either way
                    // only its binder goes into the parcel.
                    IInterface localInterface = wrapper.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
                    IInterface callbackInterface;
                    if (localInterface instanceof LocationCallbackProxyInterface) {
                        callbackInterface = (LocationCallbackProxyInterface) localInterface;
                    } else {
                        callbackInterface = new LocationCallbackProxy(wrapper);
                    }
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(serviceProxy.descriptor);
                    // Same layout as requestLocationUpdates, except that field 1 holds 2 and there
                    // is no request in field 2.
                    parcel.writeInt(1);
                    int start = ParcelWriter.beginHeader(parcel, 20293);
                    ParcelWriter.writeSizeHeader(parcel, 1, 4);
                    parcel.writeInt(2);
                    IBinder callbackBinder = null;
                    if (callbackInterface != null) {
                        callbackBinder = callbackInterface.asBinder();
                    }
                    ParcelWriter.writeBinder(parcel, 5, callbackBinder);
                    ParcelWriter.finishHeader(parcel, start);
                    Parcel reply = Parcel.obtain();
                    try {
                        // The call is synchronous (flags 0). readException rethrows any error the
                        // service reported, and the finally block recycles both parcels even then.
                        serviceProxy.remote.transact(59, parcel, reply, 0);
                        reply.readException();
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
            }
            callbacks.clear();
        }
        synchronized (sessionListeners) {
            Iterator iterator = sessionListeners.values().iterator();
            while (iterator.hasNext()) {
                ListenerHandle.release(iterator.next());
            }
            sessionListeners.clear();
        }
    }

    /**
     * Reuses or creates the wrapper for holder.key, then sends transaction 59 with the request,
     * the wrapper's binder and the fused callback's binder, through which the service reports the
     * outcome to callback's task.
     */
    public final void requestLocationUpdates(LocationRequestParcel request, ListenerHandle holder, LocationCallbackBase callback) throws RemoteException {
        // Precondition: the connection must already be up; otherwise this throws before the
        // callbacks map is touched.
        if (!((LocationConnection) this.client.connection).isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        LocationCallbackWrapper wrapper;
        synchronized (callbacks) {
            wrapper = (LocationCallbackWrapper) callbacks.get(holder.key);
            // A second request under the same key reuses the stored wrapper, so the service sees
            // the same callback binder and the map keeps one entry per key.
            if (wrapper == null) {
                wrapper = new LocationCallbackWrapper(holder);
            }
            callbacks.put(holder.key, wrapper);
        }
        ServiceProxy serviceProxy = this.client.getServiceProxy();
        IInterface localInterface = wrapper.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        IInterface callbackInterface;
        if (localInterface instanceof LocationCallbackProxyInterface) {
            callbackInterface = (LocationCallbackProxyInterface) localInterface;
        } else {
            callbackInterface = new LocationCallbackProxy(wrapper);
        }
        // The fused callback is resolved the same way: the object itself if it answers locally for
        // its descriptor, otherwise a FusedLocationCallbackProxy around it.
        IInterface localFusedInterface = callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
        IInterface fusedCallback;
        if (localFusedInterface instanceof FusedLocationCallback) {
            fusedCallback = (FusedLocationCallback) localFusedInterface;
        } else {
            fusedCallback = new FusedLocationCallbackProxy(callback);
        }

        Parcel parcel = Parcel.obtain();
        Parcel reply;
        parcel.writeInterfaceToken(serviceProxy.descriptor);
        parcel.writeInt(1);
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeSizeHeader(parcel, 1, 4);
        parcel.writeInt(1);
        ParcelWriter.writeParcelable(parcel, 2, request, 0);
        IBinder callbackBinder;
        if (callbackInterface == null) {
            callbackBinder = null;
        } else {
            callbackBinder = callbackInterface.asBinder();
        }
        ParcelWriter.writeBinder(parcel, 5, callbackBinder);
        ParcelWriter.writeBinder(parcel, 6, fusedCallback != null ? fusedCallback.asBinder() : null);
        ParcelWriter.finishHeader(parcel, start);
        reply = Parcel.obtain();
        try {
            serviceProxy.remote.transact(59, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    /**
     * While started is true, sends transaction 12 with an int 0 and then clears started; if the
     * transaction throws, started stays true. Being disconnected while started throws
     * IllegalStateException.
     */
    public final void flushLocations() throws RemoteException {
        if (this.started) {
            ApiClient apiClient = this.client;
            if (!((LocationConnection) apiClient.connection).isConnected()) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            } else {
                ServiceProxy serviceProxy = apiClient.getServiceProxy();

                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(serviceProxy.descriptor);
                parcel.writeInt(0);
                Parcel reply = Parcel.obtain();
                try {
                    serviceProxy.remote.transact(12, parcel, reply, 0);
                    reply.readException();
                } finally {
                    parcel.recycle();
                    reply.recycle();
                }

                this.started = false;
            }
        }
    }

    /**
     * Removes the wrapper registered under key: transaction 59 with 2 in field 1, the wrapper in
     * field 5 and the fused callback, which receives the service's answer, in field 6. A key with
     * no wrapper completes the callback's task with false.
     */
    public final void removeLocationUpdates(ListenerId key, LocationCallbackBase callback) throws RemoteException {
        LocationCallbackWrapper wrapper;
        synchronized (callbacks) {
            // Removing under the lock means two concurrent calls for one key send at most one
            // transaction.
            wrapper = (LocationCallbackWrapper) callbacks.remove(key);
        }
        if (wrapper == null) {
            callback.taskSource.trySetResult(Boolean.FALSE);
            return;
        }
        ServiceProxy serviceProxy = this.client.getServiceProxy();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(serviceProxy.descriptor);
        parcel.writeInt(1);
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeSizeHeader(parcel, 1, 4);
        parcel.writeInt(2);
        ParcelWriter.writeBinder(parcel, 5, wrapper);
        ParcelWriter.writeBinder(parcel, 6, callback);
        ParcelWriter.finishHeader(parcel, start);
        Parcel reply = Parcel.obtain();
        try {
            serviceProxy.remote.transact(59, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    /**
     * Transaction 7 answers with the service's last known location, or null.
     */
    public final Location getLastLocation() throws RemoteException {
        ServiceProxy serviceProxy = this.client.getServiceProxy();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(serviceProxy.descriptor);
        Parcel reply = Parcel.obtain();
        try {
            // Transaction 7 carries only the interface token, with no arguments.
            serviceProxy.remote.transact(7, parcel, reply, 0);
            reply.readException();
            return (Location) ParcelUtil.readParcelable(reply, Location.CREATOR);
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
