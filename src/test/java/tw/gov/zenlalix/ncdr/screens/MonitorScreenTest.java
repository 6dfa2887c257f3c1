package tw.gov.zenlalix.ncdr.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

/** Job 2: the monitor page loads from the backend and its menu button opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MonitorScreenTest {
    @Test
    public void pageLoadsAndTheMenuButtonOpensTheMainMenu() {
        MonitorWebViewActivity monitor = Robolectric.buildActivity(MonitorWebViewActivity.class).setup().get();
        assertEquals(app.location.BackendUrl.resolve(MonitorWebViewActivity.MONITOR_URL), shadowOf(monitor.webView).getLastLoadedUrl());
        monitor.findViewById(R.id.toolbar_menu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(monitor).getNextStartedActivity().getComponent().getClassName());
    }
}
