/*
 * Tests the splash screen's routing on a first and a later open, the main menu's entries and the
 * hidden ones its header reveals, its click throttle, and the about screen. The splash waits a set
 * time on the main looper before starting its next screen. Menu entries are checked by clicking a
 * view and reading the intent the menu started. lastClickTime is zeroed before each such click so
 * the throttle does not drop it.
 */
package tw.gov.zenlalix.ncdr.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.core.AppModule;

import tw.gov.zenlalix.ncdr.LocationHistoryActivity;
import tw.gov.zenlalix.ncdr.LogcatHistoryActivity;
import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.SplashActivity;
import tw.gov.zenlalix.ncdr.WeatherInfoHistoryActivity;
import tw.gov.zenlalix.ncdr.about.AboutAppActivity;
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;
import tw.gov.zenlalix.ncdr.setting.SettingsActivity;
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;

/** The splash's routing, the main menu's entries and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * After 999 ms of main-looper time the splash must not have started anything. One more
     * millisecond, 1000 ms in all, makes it start its next screen and finish; the started intent
     * is returned.
     */
    private static Intent splashOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensSubscribeOnFirstOpenThenTheMonitor() {
        // Clearing the preferences removes the first-install flag, which the splash then treats as
        // a first open.
        AppModule.settingsStore.preferences.edit().clear().commit();
        Intent first = splashOnce();
        assertEquals(SubscribeActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("USER_FIRST_OPEN", first.getAction());
        // Read with default true, so the check passes only if the first open stored false; that
        // stored value is what routes the second splash to the monitor.
        assertFalse(AppModule.settingsStore.preferences.getBoolean(AppModule.settingsStore.keyUserFirstInstall, true));
        Intent later = splashOnce();
        assertEquals(MonitorWebViewActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("USER_NOT_FIRST_OPEN", later.getAction());
    }

    private static String clicked(MainActivity menu, View view) {
        menu.lastClickTime = 0L;
        view.performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // Returns null when the click started nothing.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void menuEntriesOpenTheirScreensAndTheHiddenOnesShowAfterTheCountedTaps() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SettingsActivity.class.getName(), clicked(menu, menu.binding.btnSettings));
        assertEquals(AboutAppActivity.class.getName(), clicked(menu, menu.binding.btnAbout));
        assertEquals(View.GONE, menu.binding.firstHiddenView.getVisibility());
        // Five header taps leave the hidden entries gone; the sixth tap below shows them.
        for (int tap = 0; tap < 5; tap++) {
            menu.binding.tvHeader.performClick();
        }
        assertEquals(View.GONE, menu.binding.fourthHiddenView.getVisibility());
        menu.binding.tvHeader.performClick();
        assertEquals(View.VISIBLE, menu.binding.firstHiddenView.getVisibility());
        assertEquals(View.VISIBLE, menu.binding.fourthHiddenView.getVisibility());
        menu.binding.firstHiddenView.performClick();
        // The first hidden entry asks for a permission with request code 21 instead of opening a
        // screen.
        assertEquals(21, shadowOf(menu).getLastRequestedPermission().requestCode);
        // Drains the intent started by that request, so the next clicked call reads the entry's
        // own intent.
        shadowOf(menu).getNextStartedActivity(); // the system's permission dialog
        assertEquals(LocationHistoryActivity.class.getName(), clicked(menu, menu.binding.secondHiddenView));
        assertEquals(WeatherInfoHistoryActivity.class.getName(), clicked(menu, menu.binding.thirdHiddenView));
        assertEquals(LogcatHistoryActivity.class.getName(), clicked(menu, menu.binding.fourthHiddenView));
        // back to the monitor: only a first-open menu starts it; both finish
        assertNull(clicked(menu, menu.binding.toolbarLayout.ivBack));
        assertTrue(menu.isFinishing());
        Intent firstOpen = new Intent(menu, MainActivity.class).setAction("USER_FIRST_OPEN");
        MainActivity firstMenu = Robolectric.buildActivity(MainActivity.class, firstOpen).setup().get();
        assertEquals(MonitorWebViewActivity.class.getName(), clicked(firstMenu, firstMenu.binding.toolbarLayout.ivBack));
    }

    @Test
    public void throttledEntriesIgnoreTapsWithinTheInterval() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three clicks in quick succession with lastClickTime left alone: only the first starts a
        // screen, and the queue then holds nothing more.
        menu.binding.btnSettings.performClick();
        menu.binding.btnAbout.performClick();
        menu.binding.btnSettings.performClick();
        ShadowActivity shadow = shadowOf(menu);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aboutShowsNameAndVersionAndGoesBack() {
        ActivityController<AboutAppActivity> controller = Robolectric.buildActivity(AboutAppActivity.class).setup();
        AboutAppActivity about = controller.get();
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        // The toolbar back button finishes the about screen.
        about.findViewById(R.id.toolbar_back).performClick();
        assertTrue(about.isFinishing());
    }
}
