package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a parcelable written the AIDL way: an int 1 (present) or 0 (absent) before its content.
 */
public final class ParcelUtil {
    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }
}
