/*
 * Turns each incoming location transaction into a LocationCallbackHandler posted through the
 * subclass's ListenerHandle. The binder thread only decodes the parcel, and the listener runs on
 * its own looper.
 */
package locationapi;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import dispatch.ListenerHandle;

import location.internal.LocationCallbackHandler;
import location.internal.LocationCallbackStub;
import location.internal.LocationCallbackWrapper;
import location.internal.ParcelUtil;

/**
 * Local ILocationCallback: transaction 1 carries a LocationResult, 2 a LocationAvailability. Each is
 * handed to the wrapper's listener, which runs it on the listener's looper.
 */
public abstract class LocationCallbackStubBase extends LocationCallbackStub {
    protected LocationCallbackStubBase() {
        attachInterface(this, "com.google.android.gms.location.ILocationCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel) {
        // The cast requires every subclass to be a LocationCallbackWrapper; any other subclass
        // fails here with a ClassCastException.
        ListenerHandle listener = ((LocationCallbackWrapper) this).listener;
        switch (code) {
            case 1:
                // The value is null when the parcel marks it absent. The second argument is 0 for
                // a result and 1 for availability.
                listener.notifyListener(new LocationCallbackHandler((LocationResult) ParcelUtil.readParcelable(parcel, LocationResult.CREATOR), 0));
                return true;
            case 2:
                listener.notifyListener(new LocationCallbackHandler((LocationAvailability) ParcelUtil.readParcelable(parcel, LocationAvailability.CREATOR), 1));
                return true;
            default:
                return false;
        }
    }
}
