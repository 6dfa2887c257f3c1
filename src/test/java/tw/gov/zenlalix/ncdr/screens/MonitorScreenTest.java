package tw.gov.zenlalix.ncdr.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

/** Job 2: the monitor page loads from the backend, its geolocation prompt and its menu button. */
@RunWith(RobolectricTestRunner.class)
public class MonitorScreenTest {
    @Test
    public void pageLoadsAndTheMenuButtonOpensTheMainMenu() {
        MonitorWebViewActivity monitor = Robolectric.buildActivity(MonitorWebViewActivity.class).setup().get();
        assertEquals(app.location.BackendUrl.resolve(MonitorWebViewActivity.MONITOR_URL), shadowOf(monitor.webView).getLastLoadedUrl());
        monitor.findViewById(R.id.toolbar_menu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
    }

    private static final class Answer implements GeolocationPermissions.Callback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            calls.add(origin + " " + allow + " " + retain);
        }
    }

    @Test
    public void geolocationPromptWaitsForThePermissionWhenItIsMissing() {
        MonitorWebViewActivity monitor = Robolectric.buildActivity(MonitorWebViewActivity.class).setup().get();
        WebChromeClient chrome = shadowOf(monitor.webView).getWebChromeClient();
        Answer waiting = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("http://page", waiting);
        assertEquals(0, waiting.calls.size());
        assertEquals(21, shadowOf(monitor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        monitor.onRequestPermissionsResult(21, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0});
        assertEquals("[http://page true false]", waiting.calls.toString());
        Answer granted = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("http://page", granted);
        assertEquals("[http://page true false]", granted.calls.toString());
    }
}
