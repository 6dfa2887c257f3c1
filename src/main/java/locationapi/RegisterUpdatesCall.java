/*
 * Carries what one registration needs and sends it to the client when the dispatcher runs message
 * 8; the dispatcher keys the registration by holder.key.
 */
package locationapi;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import dispatch.ListenerHandle;

import location.internal.FusedLocationClient;
import location.internal.LocationRequestParcel;

/**
 * Registers the holder's listener for updates of one request.
 */
public final class RegisterUpdatesCall {
    public final ListenerHandle holder;
    public final LocationRequestParcel request;
    public final ListenerHandle target;

    public RegisterUpdatesCall(ListenerHandle holder, LocationRequestParcel request, ListenerHandle target) {
        this.holder = holder;
        this.request = request;
        this.target = target;
    }

    public final void register(FusedLocationClient client, TaskCompletionSource source) throws RemoteException {
        // The kind-0 callback completes source once the service answers. A RemoteException passes
        // up to the dispatcher, which fails the task.
        client.requestLocationUpdates(this.request, this.target, new LocationCallbackBase(0, source));
    }
}
