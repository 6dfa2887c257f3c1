/*
 * Writes the request and the caller's options into a SafeParcel block, each value under its field
 * number, for the location service to read back by those numbers. NO_CLIENTS is an empty list that
 * callers can pass for field 5.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

import serialization.ParcelWriter;

/**
 * A LocationRequest as the service receives it, with the options of the calling client. Fields:
 * 1 request, 5 clients, 6 tag, 7 hide from app ops, 8 force coarse, 9 exempt from background
 * throttle, 10 module id.
 */
public final class LocationRequestParcel extends AbstractSafeParcelable {
    public static final List NO_CLIENTS = Collections.emptyList();
    public final LocationRequest request;
    public final List clients;
    public final String tag;
    public final boolean hideFromAppOps;
    public final boolean forceCoarseLocation;
    public final boolean exemptFromBackgroundThrottle;
    public final String moduleId;

    public LocationRequestParcel(LocationRequest request, List clients, String tag, boolean hideFromAppOps, boolean forceCoarseLocation, boolean exemptFromBackgroundThrottle, String moduleId) {
        this.request = request;
        this.clients = clients;
        this.tag = tag;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.moduleId = moduleId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start is handed to finishHeader after the last field, so every field write
        // must sit between these two calls.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, request, flags);
        // With the false flag, SafeParcelWriter skips a null clients, tag or moduleId instead of
        // writing it, and the reader then sees that field number as absent.
        SafeParcelWriter.writeTypedList(parcel, 5, clients, false);
        SafeParcelWriter.writeString(parcel, 6, tag, false);
        SafeParcelWriter.writeBoolean(parcel, 7, hideFromAppOps);
        SafeParcelWriter.writeBoolean(parcel, 8, forceCoarseLocation);
        SafeParcelWriter.writeBoolean(parcel, 9, exemptFromBackgroundThrottle);
        SafeParcelWriter.writeString(parcel, 10, moduleId, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
