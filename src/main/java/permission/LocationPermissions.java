package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Location permission checks and requests shared by the screens.
 */
public final class LocationPermissions {
    /** The request code SettingsActivity checks when the answer comes back (the third answer is the background one). */
    public static final int REQUEST_CODE = 23;

    private LocationPermissions() {
    }

    /** True when fine or coarse location is granted. */
    public static boolean checkLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for fine, coarse and background location with request code 23. */
    public static void request(Activity activity) {
        activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"}, REQUEST_CODE);
    }
}
