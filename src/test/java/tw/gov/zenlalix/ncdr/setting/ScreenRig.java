package tw.gov.zenlalix.ncdr.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.core.AppModule;
import app.location.BackendUrl;
import app.prefs.SecurePrefs;
import standin.BackendServer;

/** What the settings and subscribe screen tests share: the stand-in backend, preferences, network state. */
final class ScreenRig {
    static BackendServer server;

    /** Starts the stand-in once, points the app at it, and clears the preferences. */
    static SecurePrefs start() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        server.received.clear();
        System.setProperty(BackendUrl.PROPERTY, server.url());
        SecurePrefs prefs = AppModule.settingsStore;
        prefs.preferences.edit().clear().putBoolean(prefs.keyBackgroundPermissionShown, true).putString(prefs.keyFcmToken, "token-1").commit();
        online(true);
        return prefs;
    }

    static SharedPreferences prefs() {
        return AppModule.settingsStore.preferences;
    }

    /** Online: the active network has Wi-Fi; offline: it has no transport the screens accept. */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Gives work posted from other threads time to reach the main looper, and runs it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until done holds (work on IO threads posts its results there). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
