// Stand-in for Play services' location service, for tests and the start example (see the class comment below).
package standin;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.Priority;

import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for Play services' location service (IGoogleLocationManagerService), which a phone's host
 * binds for the app. It speaks the binder protocol the app's FusedLocationClient writes and takes
 * its locations from Android's LocationManager (under Robolectric, ShadowLocationManager holds them):
 * - transaction 7: the freshest last known location of the enabled providers, or none;
 * - transaction 59, field 1 = 1: registers the ILocationCallback of field 5 with LocationManager
 *   (GPS for high accuracy, otherwise every enabled provider, at the request's interval), hands it
 *   the current fix at once, and answers the IFusedLocationProviderCallback of field 6;
 * - transaction 59, field 1 = 2: removes that callback's LocationManager updates and answers field 6.
 *
 * How the app finds it: the app binds the intent
 * "com.google.android.location.internal.GoogleLocationManagerService.START" of package
 * "com.google.android.gms" (api.ApiClient). The test or example plays the host and hands this
 * binder out for that intent:
 * <pre>
 * shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
 *     new Intent(ApiClient.ACTION).setPackage(ApiClient.SERVICE_PACKAGE),
 *     LocationServiceStandIn.COMPONENT, new LocationServiceStandIn(app));
 * </pre>
 */
public final class LocationServiceStandIn extends Binder {
    public static final android.content.ComponentName COMPONENT = new android.content.ComponentName("com.google.android.gms", "com.google.android.location.internal.GoogleLocationManagerService");
    static final String SERVICE = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    static final String CALLBACK = "com.google.android.gms.location.ILocationCallback";
    static final String FUSED_CALLBACK = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";

    final LocationManager locationManager;
    /** Registered ILocationCallback binders and the LocationManager listener serving each. */
    public final HashMap<IBinder, LocationListener> listeners = new HashMap<>();

    public LocationServiceStandIn(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        attachInterface(null, SERVICE);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 7 && code != 59) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(SERVICE);
        if (code == 7) {
            Location last = lastLocation();
            reply.writeNoException();
            if (last == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                last.writeToParcel(reply, 0);
            }
            return true;
        }
        if (data.readInt() == 0) {
            throw new IllegalArgumentException("missing update data");
        }
        int operation = 0;
        LocationRequest request = null;
        IBinder callback = null;
        IBinder fusedCallback = null;
        int end = SafeParcelReader.validateObjectHeader(data);
        while (data.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(data);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: operation = SafeParcelReader.readInt(data, header); break;
                case 2: request = readRequest(data, header); break;
                case 5: callback = SafeParcelReader.readIBinder(data, header); break;
                case 6: fusedCallback = SafeParcelReader.readIBinder(data, header); break;
                default: SafeParcelReader.skipUnknownField(data, header);
            }
        }
        SafeParcelReader.ensureAtEnd(data, end);
        if (operation == 1) {
            register(request, callback);
        } else {
            LocationListener listener = listeners.remove(callback);
            if (listener != null) {
                locationManager.removeUpdates(listener);
            }
        }
        reply.writeNoException();
        if (fusedCallback != null) {
            answer(fusedCallback, Status.RESULT_SUCCESS);
        }
        if (operation == 1) {
            Location last = lastLocation();
            if (last != null) {
                deliver(callback, last);
            }
        }
        return true;
    }

    /** Field 2 is the app's request parcel; its field 1 is the LocationRequest. */
    static LocationRequest readRequest(Parcel data, int header) {
        int size = SafeParcelReader.readSize(data, header);
        int after = data.dataPosition() + size;
        LocationRequest request = null;
        int end = SafeParcelReader.validateObjectHeader(data);
        while (data.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(data);
            if (SafeParcelReader.getFieldId(field) == 1) {
                request = SafeParcelReader.createParcelable(data, field, LocationRequest.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(data, field);
            }
        }
        data.setDataPosition(after);
        return request;
    }

    void register(LocationRequest request, final IBinder callback) {
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(callback, location);
            }
        };
        listeners.put(callback, listener);
        for (String provider : locationManager.getProviders(true)) {
            if (request.getPriority() != Priority.PRIORITY_HIGH_ACCURACY || provider.equals(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener, Looper.getMainLooper());
            }
        }
    }

    Location lastLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** ILocationCallback transaction 1: a LocationResult. */
    static void deliver(IBinder callback, Location location) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(CALLBACK);
            parcel.writeInt(1);
            LocationResult.create(Collections.singletonList(location)).writeToParcel(parcel, 0);
            callback.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            parcel.recycle();
        }
    }

    /** IFusedLocationProviderCallback transaction 1: a result block whose field 1 is the Status. */
    static void answer(IBinder fusedCallback, Status status) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(FUSED_CALLBACK);
            parcel.writeInt(1);
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeParcelable(parcel, 1, status, 0, false);
            SafeParcelWriter.finishObjectHeader(parcel, start);
            fusedCallback.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
