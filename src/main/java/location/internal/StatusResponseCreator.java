/*
 * Reads the service's status reply field by field and keeps only field 1 as a Status; if that
 * field is absent, the result holds null.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a StatusResponse: a header block whose field 1 is the Status.
 */
public final class StatusResponseCreator implements Parcelable.Creator<StatusResponse> {
    @Override
    public final StatusResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
            } else {
                // Unknown fields are skipped by their length, so a reply with added fields still
                // parses.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading stopped short of the block's end or went past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusResponse(status);
    }

    @Override
    public final StatusResponse[] newArray(int size) {
        return new StatusResponse[size];
    }
}
