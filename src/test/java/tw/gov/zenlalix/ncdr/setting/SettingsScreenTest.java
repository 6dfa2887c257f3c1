/*
 * Tests the settings screen through SettingsActivity. It covers showing stored settings, storing
 * each switch and box, picking and clearing silence times, reverting changes offline, reporting an
 * ok:false push answer, copying the token, the first-open disclosure, and the location permission
 * flow behind the notify box. Before each test, ScreenRig.start resets the preferences, points the
 * app at the backend server and sets the network online. store writes the six settings, and open
 * builds the activity and lets its main-thread binding run. The requests the server received on
 * the push path show what the screen sent.
 */
package tw.gov.zenlalix.ncdr.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.prefs.SecurePrefs;
import standin.BackendServer;
import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.R;

/** Settings screen, driven through SettingsActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The three location permissions, granted together in tests that need the notify and GPS boxes
     * to accept a click.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
    private SecurePrefs keys;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        keys = ScreenRig.start();
        prefs = keys.preferences;
    }

    /**
     * The times are "HH:mm" strings. The four booleans are, in order, the total-notify switch, the
     * notify box, the GPS box and the subscribe switch.
     */
    private void store(String start, String end, boolean total, boolean notify, boolean gps, boolean subscribe) {
        prefs.edit().putString(keys.keyNotifySilenceStart, start).putString(keys.keyNotifySilenceEnd, end).putBoolean(keys.keySettingTotalNotifyEnabled, total)
                .putBoolean(keys.keyNotifyEnabled, notify).putBoolean(keys.keyGpsEnabled, gps).putBoolean(keys.keySubscribeEnabled, subscribe).commit();
    }

    private SettingsActivity open(Intent intent) throws InterruptedException {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // onStart binds the loaded settings from a main-thread callback
        ScreenRig.settle();
        return activity;
    }

    private static int pushes() {
        // Counts the requests the server has received on the push-information path.
        return ScreenRig.server.on("/push/PushNotificationInformation").size();
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void storedSettingsAreShown() throws Exception {
        store("22:30", "06:15", true, false, true, false);
        SettingsActivity a = open(null);
        // "22:30" and "06:15" are split into hours and minutes across four text views.
        assertEquals("22 30 06 15", text(a.tvTimeStartHours) + " " + text(a.tvTimeStartMinutes) + " " + text(a.tvTimeEndHours) + " " + text(a.tvTimeEndMinutes));
        assertTrue(a.getSmTotalNotify().isChecked());
        assertEquals(View.VISIBLE, a.viewNotifyTime.getVisibility());
        assertFalse(a.getCbNotifyEnable().isChecked());
        assertTrue(a.getCbGps().isChecked());
        // With GPS stored on, its box shows checked but disabled.
        assertFalse(a.getCbGps().isEnabled());
        assertFalse(a.getSmSubscribe().isChecked());
        // With subscribing off, the subscribe-setting button is gone.
        assertEquals(View.GONE, a.btnSubscribeSetting.getVisibility());
    }

    @Test
    public void eachSwitchAndBoxStoresItsValue() throws Exception {
        store("00:00", "00:00", true, false, false, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        SettingsActivity a = open(null);
        a.getCbNotifyEnable().performClick();
        a.getCbGps().performClick();
        assertTrue(prefs.getBoolean(keys.keyNotifyEnabled, false));
        assertTrue(prefs.getBoolean(keys.keyGpsEnabled, false));
        assertTrue(a.getSettingConfigData().getGpsEnable());
        a.btnSubscribeSetting.performClick();
        // While subscribing is off, tapping the subscribe-setting button only shows a toast.
        assertEquals(a.getString(R.string.setting_page_btn_subscribe_check_message), ShadowToast.getTextOfLatestToast());
        // subscribing is pushed, and stored on the stand-in's ok:true
        a.getSmSubscribe().setChecked(true);
        // The flag is stored only after the server's answer comes back through the main looper, so
        // the test waits for it.
        ScreenRig.until(() -> prefs.getBoolean(keys.keySubscribeEnabled, false));
        assertTrue(prefs.getBoolean(keys.keySubscribeEnabled, false));
        // The first push carries NotificationEnabled true.
        assertTrue(ScreenRig.server.on("/push/PushNotificationInformation").get(0).json().getBoolean("NotificationEnabled"));
        a.btnSubscribeSetting.performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // total off, pushed with subscribe off, stored
        a.getSmTotalNotify().setChecked(false);
        // Turning total notify off sends another push and stores false, and hides the subscribe
        // section. The newest push carries NotificationEnabled false.
        ScreenRig.until(() -> !prefs.getBoolean(keys.keySettingTotalNotifyEnabled, true));
        assertFalse(prefs.getBoolean(keys.keySettingTotalNotifyEnabled, true));
        assertEquals(View.GONE, a.getRootSubscribe().getVisibility());
        List<BackendServer.Received> sent = ScreenRig.server.on("/push/PushNotificationInformation");
        assertFalse(sent.get(sent.size() - 1).json().getBoolean("NotificationEnabled"));
    }

    private static void pickTime(View row, int hour, int minute) {
        row.performClick();
        // The latest dialog is the TimePickerDialog the row opened; setting its time and pressing
        // its positive button confirms the pick.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickedSilenceTimeIsShownStoredAndPushedWhenSubscribed() throws Exception {
        store("22:30", "06:15", true, false, false, false);
        SettingsActivity a = open(null);
        pickTime(a.llNotifyStartHours, 21, 45);
        assertEquals("21:45", text(a.tvTimeStartHours) + ":" + text(a.tvTimeStartMinutes));
        // While not subscribed, the start time is shown and stored at once.
        assertEquals("21:45", prefs.getString(keys.keyNotifySilenceStart, null));
        a.getSmSubscribe().setChecked(true);
        // Subscribing sends the first push. The end-time pick below sends the second, and that
        // push's body carries both silence times.
        ScreenRig.until(() -> pushes() == 1);
        pickTime(a.llNotifyEndMinutes, 7, 30);
        // With subscribing on, the end time is not read straight away; the test waits until it
        // appears in the preferences.
        ScreenRig.until(() -> "07:30".equals(prefs.getString(keys.keyNotifySilenceEnd, null)));
        assertEquals("07:30", prefs.getString(keys.keyNotifySilenceEnd, null));
        // A pick on the end-minutes row still sets the end hour.
        assertEquals("07", text(a.tvTimeEndHours));
        JSONObject sent = ScreenRig.server.on("/push/PushNotificationInformation").get(1).json();
        assertEquals("21:45 07:30", sent.getString("StartTime") + " " + sent.getString("EndTime"));
    }

    @Test
    public void clearResetsBothTimes() throws Exception {
        store("22:30", "06:15", true, false, false, false);
        SettingsActivity a = open(null);
        a.tvCleanTime.performClick();
        // Clearing sets both times to 00:00, on screen and in the preferences.
        assertEquals("00 00 00 00", text(a.tvTimeStartHours) + " " + text(a.tvTimeStartMinutes) + " " + text(a.tvTimeEndHours) + " " + text(a.tvTimeEndMinutes));
        assertEquals("00:00 00:00", prefs.getString(keys.keyNotifySilenceStart, null) + " " + prefs.getString(keys.keyNotifySilenceEnd, null));
    }

    @Test
    public void offlineChangesRevertWithTheToast() throws Exception {
        store("22:30", "06:15", true, false, false, true);
        SettingsActivity a = open(null);
        // The network goes offline only after the screen has loaded, so only the changes below
        // meet the offline state.
        ScreenRig.online(false);
        String offline = a.getString(R.string.setting_page_toast_message_network_error);
        a.getSmTotalNotify().setChecked(false);
        // An offline change snaps the switch back to its previous state and shows the
        // network-error toast.
        assertTrue(a.getSmTotalNotify().isChecked());
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        // Reset so the next toast check cannot pass on the toast already shown.
        ShadowToast.reset();
        a.getSmSubscribe().setChecked(false);
        assertTrue(a.getSmSubscribe().isChecked());
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        // With subscribing on, clearing the times offline leaves them as they were and shows the
        // subscribe network-error toast.
        a.tvCleanTime.performClick();
        assertEquals("22", text(a.tvTimeStartHours));
        assertEquals(a.getString(R.string.setting_page_toast_message_subscribe_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushAnsweredOkFalseShowsTheMessage() throws Exception {
        store("22:30", "06:15", true, false, false, false);
        // With an empty token the server answers ok:false with the message "DeviceToken missing",
        // and the screen shows that message as a toast.
        prefs.edit().putString(keys.keyFcmToken, "").commit();
        SettingsActivity a = open(null);
        a.getSmSubscribe().setChecked(true);
        ScreenRig.until(() -> "DeviceToken missing".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DeviceToken missing", ShadowToast.getTextOfLatestToast());
        // Read with default true, so this passes only because the false that store wrote is still
        // there after the failed push.
        assertFalse(prefs.getBoolean(keys.keySubscribeEnabled, true));
    }

    @Test
    public void notifyInfoDialogCopiesTheToken() throws Exception {
        SettingsActivity a = open(null);
        // Tapping the notify title opens a dialog whose positive button copies "token-1", the
        // token ScreenRig.start stored, to the clipboard.
        a.tvNotifyTitle.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("token-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void firstOpenShowsTheDisclosureAndBackGoesToTheMenu() throws Exception {
        // ScreenRig.start marks the disclosure as shown; clearing that flag lets the first open
        // display it.
        prefs.edit().putBoolean(keys.keyBackgroundPermissionShown, false).commit();
        SettingsActivity a = open(new Intent("USER_FIRST_OPEN"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertTrue(prefs.getBoolean(keys.keyBackgroundPermissionShown, false));
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        // On a first open, back starts the main menu with the first-open action kept, then
        // finishes the settings screen.
        assertEquals(MainActivity.class.getName() + " USER_FIRST_OPEN", next.getComponent().getClassName() + " " + next.getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void notifyBoxAsksForLocationAndAGrantChecksIt() throws Exception {
        SettingsActivity a = open(null);
        long now = SystemClock.uptimeMillis();
        // A touch-down on the unchecked box, with no permissions granted, requests the location
        // permissions with code 23 and leaves the box unchecked.
        assertTrue(a.getCbNotifyEnable().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertFalse(a.getCbNotifyEnable().isChecked());
        assertEquals(23, shadowOf(a).getLastRequestedPermission().requestCode);
        assertTrue(a.requestingPermission);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // All three grant results are 0, so the box becomes checked, the setting is stored, and
        // requestingPermission is cleared.
        a.onRequestPermissionsResult(23, LOCATION, new int[]{0, 0, 0});
        assertTrue(a.getCbNotifyEnable().isChecked());
        assertTrue(prefs.getBoolean(keys.keyNotifyEnabled, false));
        assertFalse(a.requestingPermission);
    }

    @Test
    public void backgroundDeniedShowsTheDialogThatOpensAppSettings() throws Exception {
        SettingsActivity a = open(null);
        // a cancelled prompt answers with empty arrays
        a.onRequestPermissionsResult(23, new String[0], new int[0]);
        assertFalse(a.permissionDialog.isShowing());
        // All three permissions denied (-1) brings up permissionDialog. Its positive button opens
        // this app's details in the system settings, and the box stays unchecked.
        a.onRequestPermissionsResult(23, LOCATION, new int[]{-1, -1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == a.permissionDialog && dialog.isShowing());
        DialogActionExtKt.getActionButton(a.permissionDialog, WhichButton.POSITIVE).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(a.getCbNotifyEnable().isChecked());
    }
}
