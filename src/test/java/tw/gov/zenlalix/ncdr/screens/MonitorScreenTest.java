/*
 * Tests the monitor screen's WebView: the URL it loads, the location its JavaScript interface
 * gives the page, how its geolocation prompt handles a missing permission, its menu button, and
 * the dialog shown when location is off. Rows are written through Records, and the tables are
 * emptied before each test. askPage calls the interface's postMessage off the main thread and
 * returns the answer.
 */
package tw.gov.zenlalix.ncdr.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.monitor.web.WebJsInterface;

import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

/** The monitor page, its JavaScript interface, its geolocation prompt and its menu button. */
@RunWith(RobolectricTestRunner.class)
public class MonitorScreenTest {
    @Before
    public void emptyTables() {
        Records.clear();
    }

    private static MonitorWebViewActivity open() {
        return Robolectric.buildActivity(MonitorWebViewActivity.class).setup().get();
    }

    private static String askPage(MonitorWebViewActivity monitor) {
        ShadowWebView web = shadowOf(monitor.webView);
        // Fetches the object the activity registered on the WebView under JS_INTERFACE_NAME.
        WebJsInterface page = (WebJsInterface) web.getJavascriptInterface(MonitorWebViewActivity.JS_INTERFACE_NAME);
        // the WebView calls its JavaScript interfaces on a thread of its own
        return Records.offMain(page::postMessage);
    }

    @Test
    public void pageGetsTheNewestLocationOfTheLastDay() {
        MonitorWebViewActivity monitor = open();
        assertEquals(app.location.BackendUrl.resolve(MonitorWebViewActivity.MONITOR_URL), shadowOf(monitor.webView).getLastLoadedUrl());
        // With no location records the page gets the default "{0.1,0.1}".
        assertEquals("{0.1,0.1}", askPage(monitor));
        long now = System.currentTimeMillis();
        // Twenty-five hours old, outside the last day, so the answer stays the default.
        Records.location(now - 25 * 3600_000L, "LocationForegroundService", "121.50", "25.00");
        assertEquals("{0.1,0.1}", askPage(monitor));
        Records.location(now - 2 * 3600_000L, "LocationForegroundService", "121.55", "25.05");
        Records.location(now - 3600_000L, "LocationForegroundService", "121.56", "25.03");
        // Of the two recent rows, the one an hour old is the newer, so its longitude and then
        // latitude are returned.
        assertEquals("{121.56,25.03}", askPage(monitor));
        monitor.findViewById(R.id.toolbar_menu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Records each callback call as "origin allow retain", so a test can see whether the prompt
     * was answered and how.
     */
    private static final class Answer implements GeolocationPermissions.Callback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            calls.add(origin + " " + allow + " " + retain);
        }
    }

    @Test
    public void geolocationPromptWaitsForThePermissionWhenItIsMissing() {
        MonitorWebViewActivity monitor = open();
        WebChromeClient chrome = shadowOf(monitor.webView).getWebChromeClient();
        Answer waiting = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("http://page", waiting);
        // Without a location permission the callback stays unanswered, and the activity requests
        // the permission with code 21.
        assertEquals(0, waiting.calls.size());
        assertEquals(21, shadowOf(monitor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A grant result of 0 is PERMISSION_GRANTED; the waiting callback is then answered with
        // allow true and retain false.
        monitor.onRequestPermissionsResult(21, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0});
        assertEquals("[http://page true false]", waiting.calls.toString());
        Answer granted = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("http://page", granted);
        // Once the permission is held, a new prompt is answered at once, with no second request.
        assertEquals("[http://page true false]", granted.calls.toString());
    }

    @Test
    public void locationOffOffersTheLocationSettings() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off before the activity is created, so the dialog is already
        // showing when the screen opens.
        shadowOf(locations).setLocationEnabled(false);
        MonitorWebViewActivity monitor = open();
        assertTrue(monitor.locationDialog.isShowing());
        DialogActionExtKt.getActionButton(monitor.locationDialog, WhichButton.POSITIVE).performClick();
        // The dialog's positive button opens the system location settings.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(monitor).getNextStartedActivity().getAction());
    }
}
