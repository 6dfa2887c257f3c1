package serialization;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes the safe-parcel layout: a header block (id, then its size) holding fields that each start
 * with a header of field number and size.
 */
public final class ParcelWriter {
    public static void writeSizeHeader(Parcel parcel, int field, int size) {
        if (size >= 65535) {
            parcel.writeInt(field | -65536);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(field | (size << 16));
        }
    }

    /** Opens a block with the given header id and returns where its content starts. */
    public static int beginHeader(Parcel parcel, int id) {
        writeSizeHeader(parcel, id, 65535);
        return parcel.dataPosition();
    }

    /** Writes the block's content size in front of the content started at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeParcelable(Parcel parcel, int field, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, field, value, flags, false);
    }

    public static void writeBinder(Parcel parcel, int field, IBinder binder) {
        SafeParcelWriter.writeIBinder(parcel, field, binder, false);
    }
}
