/*
 * Safe-parcel wrapper for a single Status, which FusedLocationCallbackStub reads back from
 * callback transaction 1.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import serialization.ParcelWriter;

public final class StatusResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusResponse> CREATOR = new StatusResponseCreator();
    public final Status status;

    public StatusResponse(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes status as field 1 inside one object header, and finishHeader closes the header
        // opened at start; reading is left to StatusResponseCreator.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, status, flags);
        ParcelWriter.finishHeader(parcel, start);
    }
}
