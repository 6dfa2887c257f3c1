package enums;

import com.google.android.datatransport.runtime.backends.BackendResponse;

/**
 * A BackendResponse status held as an int: 1 to 4 stand for OK, TRANSIENT_ERROR, FATAL_ERROR and
 * INVALID_PAYLOAD, 0 for none.
 */
public final class IntEnums {
    public static final boolean areEqual(int first, int second) {
        return first == second;
    }

    public static final int hash(int status) {
        return BackendResponse.Status.values()[status - 1].hashCode();
    }

    public static final String name(int status) {
        return status == 0 ? "null" : BackendResponse.Status.values()[status - 1].name();
    }
}
