/*
 * Robolectric tests of the subscribe screen, run by opening SubscribeActivity and clicking its
 * views as a user would. Each test starts from ScreenRig.start(), which returns the preferences
 * the tests seed and read back. Tests pick a city and area through list dialogs, or set both
 * directly and press add, then check the adapter's townships, the toasts and the
 * isSubscriptionChanged flag. Leaving the screen posts the list to /push/SubscribeArea on
 * ScreenRig's server; the tests check what was sent and what was stored. ScreenRig.online(false)
 * comes before each action expected to fail with the network-error toast.
 */
package tw.gov.zenlalix.ncdr.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SecurePrefs;
import tw.gov.zenlalix.ncdr.R;

/** Subscribe screen, driven through SubscribeActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeScreenTest {
    /**
     * Seeded before an activity opens (subscribe list, FCM token) and read after leaving to see
     * what was stored.
     */
    private SecurePrefs keys;

    @Before
    public void setUp() throws Exception {
        keys = ScreenRig.start();
    }

    private static SubscribeActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its binding and adapter
        // exist before any click. A null intent is a plain visit; the USER_FIRST_OPEN action marks
        // a first launch.
        return Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
    }

    /** Lays the list out and answers the row (or dialog row) whose text view with id reads text. */
    private static View row(RecyclerView list, int id, String text) {
        // The list has no child rows to search until it is measured and laid out, so a fixed 1080
        // by 4000 pixel box is given first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(id)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void pick(View picker, String name) {
        // Clicking a picker opens a list dialog; its row whose md_title matches name is clicked,
        // and the dialog must then close by itself.
        picker.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        row(DialogListExtKt.getRecyclerView(dialog), R.id.md_title, name).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void add(SubscribeActivity a, String city, String area) {
        // Sets the choice fields directly, skipping the dialogs, before pressing add.
        a.city = city;
        a.area = area;
        a.getBinding().btnAdd.performClick();
    }

    @Test
    public void cityThenAreaArePickedThroughTheDialog() {
        SubscribeActivity a = open(null);
        pick(a.getBinding().cityView, "Taipei City");
        assertEquals("Taipei City", a.city);
        // The shown name has its space turned into a line break: "Taipei City" is shown as
        // "Taipei\nCity".
        assertEquals("Taipei\nCity", a.getBinding().cityView.getText().toString());
        // Picking a city puts the area view back to its default prompt.
        assertEquals(a.getString(R.string.subscribe_page_township_dialog_text_view_default_area), a.getBinding().areaView.getText().toString());
        pick(a.getBinding().areaView, "Xinyi Dist");
        assertEquals("Xinyi Dist", a.area);
        assertEquals("Xinyi\nDist", a.getBinding().areaView.getText().toString());
    }

    @Test
    public void addAppendsTheAreaAndRefusesWhatItMust() {
        SubscribeActivity a = open(null);
        // With no city chosen, opening the area picker is refused with the city-empty toast.
        a.getBinding().areaView.performClick();
        assertEquals(a.getString(R.string.subscribe_page_add_subscribe_error_text_city_empty), ShadowToast.getTextOfLatestToast());
        a.getBinding().btnAdd.performClick();
        assertEquals(a.getString(R.string.subscribe_page_add_subscribe_error_text_city_and_area_empty), ShadowToast.getTextOfLatestToast());
        add(a, "Taipei City", "Xinyi Dist");
        assertEquals(1, a.subscribeAdapter.townships.size());
        assertEquals("6300200", a.subscribeAdapter.townships.get(0).getId());
        assertTrue(a.isSubscriptionChanged);
        // A row title joins city and area with two spaces, a slash and two spaces.
        row(a.getBinding().rvSubscribe, R.id.tv_title, "Taipei City  /  Xinyi Dist");
        add(a, "Taipei City", "Xinyi Dist");
        assertEquals(a.getString(R.string.subscribe_page_add_subscribe_error_text_subscribe_repeat), ShadowToast.getTextOfLatestToast());
        // These adds bring the list to four; the fifth, Hualien, is refused as full, so the size
        // stays 4.
        add(a, "Taipei City", "Daan Dist");
        add(a, "Taichung City", "East Dist");
        add(a, "Yilan County", "Yilan City");
        add(a, "Hualien County", "Hualien City");
        assertEquals(a.getString(R.string.subscribe_page_add_subscribe_error_text_subscribe_full), ShadowToast.getTextOfLatestToast());
        assertEquals(4, a.subscribeAdapter.townships.size());
        ScreenRig.online(false);
        // Offline, this add gets the network-error toast rather than the full toast, and the list
        // is unchanged.
        add(a, "Taipei City", "Songshan Dist");
        assertEquals(a.getString(R.string.setting_page_toast_message_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(4, a.subscribeAdapter.townships.size());
    }

    @Test
    public void removeNeedsTheNetwork() {
        // Two ids are stored as a comma list before opening, so the adapter starts with both.
        keys.preferences.edit().putString(keys.keySubscribeList, "6300200,6600200").commit();
        SubscribeActivity a = open(null);
        assertEquals(2, a.subscribeAdapter.townships.size());
        ScreenRig.online(false);
        // The row's can view removes its entry; offline, the removal is refused and both entries
        // stay.
        row(a.getBinding().rvSubscribe, R.id.tv_title, "Taipei City  /  Xinyi Dist").findViewById(R.id.can).performClick();
        assertEquals(a.getString(R.string.setting_page_toast_message_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.subscribeAdapter.townships.size());
        ScreenRig.online(true);
        row(a.getBinding().rvSubscribe, R.id.tv_title, "Taipei City  /  Xinyi Dist").findViewById(R.id.can).performClick();
        assertEquals(1, a.subscribeAdapter.townships.size());
        assertEquals("6600200", a.subscribeAdapter.townships.get(0).getId());
        assertTrue(a.isSubscriptionChanged);
    }

    @Test
    public void leavingSendsTheListWhichIsStoredAndShownNextTime() throws Exception {
        SubscribeActivity a = open(null);
        add(a, "Taipei City", "Xinyi Dist");
        add(a, "Taichung City", "East Dist");
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // The list is stored some time after leaving, so the test waits for the key before reading
        // it.
        ScreenRig.until(() -> keys.preferences.contains(keys.keySubscribeList));
        assertEquals("6300200,6600200", keys.preferences.getString(keys.keySubscribeList, null));
        JSONObject sent = ScreenRig.server.on("/push/SubscribeArea").get(0).json();
        // The body carries the FCM token and the ids as a JSON array, in the order they were
        // added.
        assertEquals("token-1 [\"6300200\",\"6600200\"]", sent.getString("DeviceToken") + " " + sent.getJSONArray("SubscribeArea"));
        SubscribeActivity next = open(null);
        assertEquals(2, next.subscribeAdapter.townships.size());
        // The next open reads the stored list back in its stored order, so East Dist is second.
        assertEquals("East Dist", next.subscribeAdapter.townships.get(1).getArea());
    }

    @Test
    public void anOkFalseAnswerShowsTheMessageAndStoresNothing() throws Exception {
        // BackendServer answers ok false with "DeviceToken missing" for an empty token; the app
        // shows that message after "ERROR: ".
        keys.preferences.edit().putString(keys.keyFcmToken, "").commit();
        SubscribeActivity a = open(null);
        add(a, "Taipei City", "Xinyi Dist");
        a.onBackPressed();
        ScreenRig.until(() -> "ERROR: DeviceToken missing".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ERROR: DeviceToken missing", ShadowToast.getTextOfLatestToast());
        // When the answer is ok false, nothing is stored.
        assertFalse(keys.preferences.contains(keys.keySubscribeList));
    }

    @Test
    public void leavingOnFirstOpenGoesOnToTheSettings() {
        SubscribeActivity a = open(new Intent("USER_FIRST_OPEN"));
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName() + " USER_FIRST_OPEN", next.getComponent().getClassName() + " " + next.getAction());
        // After a first open with no changes, leaving starts SettingsActivity with the same action
        // and posts nothing to the server.
        assertTrue(ScreenRig.server.on("/push/SubscribeArea").isEmpty());
    }
}
