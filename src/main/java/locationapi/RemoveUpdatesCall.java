/*
 * Sends the removal for one listener key when the dispatcher runs message 13 and finds a pair
 * stored under that key.
 */
package locationapi;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import dispatch.ListenerId;

import location.internal.FusedLocationClient;

/**
 * Removes the updates registered under key.
 */
public final class RemoveUpdatesCall {
    public final LocationClientBuilder client;
    public final ListenerId key;

    public RemoveUpdatesCall(LocationClientBuilder client, ListenerId key) {
        this.client = client;
        this.key = key;
    }

    public final void unregister(FusedLocationClient client, TaskCompletionSource source) throws RemoteException {
        // Kind 1 makes the callback complete source with true when the service reports the
        // removal.
        client.removeLocationUpdates(this.key, new LocationCallbackBase(1, source));
    }
}
