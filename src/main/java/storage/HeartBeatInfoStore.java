package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * Tells whether a heart beat is due today, for the SDK tag and for the app as a whole; each is due
 * at most once a day and is recorded when reported.
 */
public final class HeartBeatInfoStore implements HeartBeatInfo {
    public static final String GLOBAL_TAG = "fire-global";
    public static final long DAY_MILLIS = 86400000L;
    public final SharedPreferences preferences;

    public HeartBeatInfoStore(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    @Override
    public final HeartBeat getHeartBeatCode(String tag) {
        long now = System.currentTimeMillis();
        boolean sdk = this.due(tag, now);
        boolean global = this.due(GLOBAL_TAG, now);
        return sdk && global ? HeartBeat.COMBINED : global ? HeartBeat.GLOBAL : sdk ? HeartBeat.SDK : HeartBeat.NONE;
    }

    public final synchronized boolean due(String tag, long now) {
        long last = this.preferences.getLong(tag, -1L);
        if(last != -1L && last / DAY_MILLIS == now / DAY_MILLIS) {
            return false;
        }
        this.preferences.edit().putLong(tag, now).apply();
        return true;
    }
}
