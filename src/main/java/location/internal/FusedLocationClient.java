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
import locationapi.LocationCallbackStubBase;

import serialization.ParcelWriter;

/**
 * Tracks listener registrations with the location service. Each map is guarded by its own monitor.
 * callbacks maps listener keys to the binder wrapper registered remotely.
 */
public final class FusedLocationClient {
    public final Context context;
    public final ApiClient client;
    /**
     * Gates flushLocations, which does nothing while this is false. It is cleared only after a
     * flush call succeeds.
     */
    public boolean started = false;
    public final HashMap locationListeners = new HashMap();
    public final HashMap sessionListeners = new HashMap();
    public final HashMap callbacks = new HashMap();


    public FusedLocationClient(Context context, ApiClient client) {
        this.context = context;
        this.client = client;
    }

    /**
     * Empties the three maps, locking each one in turn and never all at once. For each wrapper it
     * sends transaction 59 with 2 in field 1 and only the callback binder in field 5.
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
            Iterator iterator3 = callbacks.values().iterator();
            while (iterator3.hasNext()) {
                LocationCallbackWrapper binder = (LocationCallbackWrapper) iterator3.next();
                if (binder != null) {
                    ServiceProxy diff = this.client.getServiceProxy();
                    int kind = LocationCallbackStubBase.STUB_ID;
                    // Reuses the local interface when the binder lives in this process. Otherwise
                    // it wraps the binder in a LocationCallbackProxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
                    IInterface callbackInterface;
                    if (localInterface instanceof LocationCallbackProxyInterface) {
                        callbackInterface = (LocationCallbackProxyInterface) localInterface;
                    } else {
                        callbackInterface = new LocationCallbackProxy(binder);
                    }
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(diff.descriptor);
                    int val = ParcelUtil.CLASS_ID;
                    // By the AIDL convention, a 1 before the block marks the parcelable argument
                    // as present.
                    parcel.writeInt(1);
                    int start = ParcelWriter.beginHeader(parcel, 20293);
                    // Declares field 1 as 4 bytes, so exactly one int must follow.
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
                        // A RemoteException here escapes the loop. callbacks is then not cleared
                        // and sessionListeners is never reached. readException rethrows any
                        // exception that the service sent back.
                        diff.remote.transact(59, parcel, reply, 0);
                        reply.readException();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        parcel.recycle();
                        reply.recycle();
                    }
                }
            }
            callbacks.clear();
        }
        synchronized (sessionListeners) {
            Iterator iterator2 = sessionListeners.values().iterator();
            while (iterator2.hasNext()) {
                ListenerHandle.release(iterator2.next());
            }
            sessionListeners.clear();
        }
    }

    /**
     * Throws IllegalStateException before touching the map when the client is not connected.
     */
    public final void requestLocationUpdates(LocationRequestParcel request, ListenerHandle holder, LocationCallbackBase callback) throws RemoteException {
        if (!((LocationConnection) this.client.connection).isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        LocationCallbackWrapper binder;
        synchronized (callbacks) {
            // An existing wrapper for the same key is reused, so repeated requests share one
            // binder and one map entry.
            binder = (LocationCallbackWrapper) callbacks.get(holder.key);
            if (binder == null) {
                binder = new LocationCallbackWrapper(holder);
            }
            callbacks.put(holder.key, binder);
        }
        ServiceProxy diff = this.client.getServiceProxy();
        int kind = LocationCallbackStubBase.STUB_ID;
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        IInterface callbackInterface;
        if (localInterface instanceof LocationCallbackProxyInterface) {
            callbackInterface = (LocationCallbackProxyInterface) localInterface;
        } else {
            callbackInterface = new LocationCallbackProxy(binder);
        }
        // The fused callback is resolved the same way, local or proxied, under its own descriptor.
        IInterface localInterface2 = callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
        IInterface fusedCallback;
        if (localInterface2 instanceof FusedLocationCallback) {
            fusedCallback = (FusedLocationCallback) localInterface2;
        } else {
            fusedCallback = new FusedLocationCallbackProxy(callback);
        }

        Parcel parcel = Parcel.obtain();
        Parcel reply;
        parcel.writeInterfaceToken(diff.descriptor);
        int val = ParcelUtil.CLASS_ID;
        parcel.writeInt(1);
        // Layout is field 1 int, field 2 request, field 5 callback binder and field 6 fused
        // callback binder. A missing interface is written as a null binder.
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
            // The wrapper is already in callbacks, so it stays recorded even if this call fails.
            diff.remote.transact(59, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    /**
     * The connection check and the call both happen only while started is true.
     */
    public final void flushLocations() throws RemoteException {
        if (this.started) {
            ApiClient diff = this.client;
            if (!((LocationConnection) diff.connection).isConnected()) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            } else {
                ServiceProxy serviceProxy = diff.getServiceProxy();

                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(serviceProxy.descriptor);
                int val = ParcelUtil.CLASS_ID;
                // By the AIDL convention, 0 writes an absent parcelable argument.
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
        LocationCallbackWrapper binder;
        synchronized (callbacks) {
            binder = (LocationCallbackWrapper) callbacks.remove(key);
        }
        if (binder == null) {
            callback.taskSource.trySetResult(Boolean.FALSE);
            return;
        }
        ServiceProxy diff = this.client.getServiceProxy();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(diff.descriptor);
        parcel.writeInt(1);
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeSizeHeader(parcel, 1, 4);
        parcel.writeInt(2);
        ParcelWriter.writeBinder(parcel, 5, binder);
        ParcelWriter.writeBinder(parcel, 6, callback);
        ParcelWriter.finishHeader(parcel, start);
        Parcel reply = Parcel.obtain();
        try {
            diff.remote.transact(59, parcel, reply, 0);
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
            serviceProxy.remote.transact(7, parcel, reply, 0);
            reply.readException();
            return (Location) ParcelUtil.readParcelable(reply, Location.CREATOR);
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
