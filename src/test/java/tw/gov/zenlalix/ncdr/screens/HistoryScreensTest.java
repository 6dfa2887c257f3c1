/*
 * Tests the logcat, location and weather history screens. Each test writes rows through Records,
 * opens the screen the way a user reaches it from the main menu, and reads rows straight from the
 * list's adapter. Every screen first shows twenty rows, newest first, and loads the rest when the
 * list is scrolled to its end, setting isLastPage. The helpers await, open, scrollToEnd and row
 * handle the waiting for background loads and the binding of single rows. Tables are emptied
 * before each test, so counts depend only on that test's rows.
 */
package tw.gov.zenlalix.ncdr.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.LogcatViewHolder;
import app.core.RecordViewHolder;
import app.core.WeatherViewHolder;

import base.HistoryActivity;

import tw.gov.zenlalix.ncdr.LocationHistoryActivity;
import tw.gov.zenlalix.ncdr.LogcatHistoryActivity;
import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.WeatherInfoHistoryActivity;

/** The three history screens page their records newest first and label rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    @Before
    public void emptyTables() {
        Records.clear();
    }

    /** Idles the main looper until the background load has been shown. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline. Each pass sleeps 5 ms before idling, so results posted from other
        // threads have time to reach the main looper and be run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not load");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen from its main-menu entry, which six taps on the menu's title reveal. */
    private static <A extends HistoryActivity> A open(Class<A> type, Function<MainActivity, View> entry) throws InterruptedException {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Six taps on the header reveal the hidden entries; MenuScreensTest shows that five still
        // leave them hidden.
        for (int tap = 0; tap < 6; tap++) {
            menu.binding.tvHeader.performClick();
        }
        // Zeroing lastClickTime keeps the menu's click throttle from dropping this tap, since
        // MenuScreensTest shows that a quick second tap is ignored.
        menu.lastClickTime = 0L;
        entry.apply(menu).performClick();
        // The history screen is built from the very intent the menu started, so whatever the menu
        // put into it reaches the screen.
        A activity = Robolectric.buildActivity(type, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The progress bar turning GONE marks the first page as shown.
        await(() -> activity.getBinding().progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last loaded item asks for the next page, and 100 ms of main-looper time
        // lets the screen show it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder rather than reading a laid-out child, so any adapter
        // position can be checked whether or not it is on screen.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void logcatPagesNewestFirstColoursLevelsAndCutsLongTags() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // Minutes 1 to 25 give rising times. Only row 25 has level "e" and the
            // twelve-character tag; all the others are "v" with a ten-character tag.
            Records.log(i, i == 25 ? "e" : "v", i == 25 ? "TwelveChars!" : "TenCharTag", "message " + i);
        }
        LogcatHistoryActivity screen = open(LogcatHistoryActivity.class, menu -> menu.binding.fourthHiddenView);
        RecyclerView list = screen.getBinding().recyclerView;
        // The first page holds 20 of the 25 rows, newest first, so row 0 is message 25.
        assertEquals(20, list.getAdapter().getItemCount());
        assertFalse(screen.isLastPage);
        LogcatViewHolder newest = (LogcatViewHolder) row(list, 0);
        assertEquals("message 25", newest.msgView.getText().toString());
        // The twelve-character tag shows only its first nine characters, while the ten-character
        // tag below is kept whole.
        assertEquals("TwelveCha", newest.tagView.getText().toString());
        // Level "e" is drawn in opaque red and level "v" in opaque black.
        assertEquals(0xFFFF0000, newest.levelView.getCurrentTextColor());
        LogcatViewHolder older = (LogcatViewHolder) row(list, 1);
        assertEquals("TenCharTag", older.tagView.getText().toString());
        assertEquals(0xFF000000, older.levelView.getCurrentTextColor());
        scrollToEnd(list);
        // Scrolling loads the remaining five rows, 25 in all, and position 24 holds the oldest
        // row, message 1.
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(screen.isLastPage);
        assertEquals("message 1", ((LogcatViewHolder) row(list, 24)).msgView.getText().toString());
    }

    @Test
    public void locationRowsNameTheirSourceAndPageNewestFirst() throws Exception {
        for (int i = 1; i <= 21; i++) {
            // Writes 21 rows at minutes 1 to 21. The newest is tagged BackgroundWorker, the next
            // WakeUpBroadcastReceiver, and the rest LocationForegroundService.
            Records.location(i * 60_000L, i == 21 ? "BackgroundWorker" : i == 20 ? "WakeUpBroadcastReceiver" : "LocationForegroundService", "121.5", "25.0");
        }
        LocationHistoryActivity screen = open(LocationHistoryActivity.class, menu -> menu.binding.secondHiddenView);
        RecyclerView list = screen.getBinding().recyclerView;
        assertEquals(20, list.getAdapter().getItemCount());
        // Those two tags are shown as the short labels "Worker" and "Broadcast", while
        // LocationForegroundService is shown as stored.
        assertEquals("Worker", ((RecordViewHolder) row(list, 0)).tagText.getText().toString());
        assertEquals("Broadcast", ((RecordViewHolder) row(list, 1)).tagText.getText().toString());
        assertEquals("LocationForegroundService", ((RecordViewHolder) row(list, 2)).tagText.getText().toString());
        scrollToEnd(list);
        // The 21st row arrives as a second page with one item, after which isLastPage is set.
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(screen.isLastPage);
    }

    @Test
    public void weatherRowsLabelEachScenarioAndPageNewestFirst() throws Exception {
        int[] scenarios = {0, 1, 2, 7};
        // Seventeen scenario-0 rows, then scenarios 0, 1, 2 and 7, make 21 rows with the
        // scenario-7 row newest.
        for (int i = 0; i < 17; i++) {
            Records.weather(0);
        }
        for (int scenario : scenarios) {
            Records.weather(scenario);
        }
        WeatherInfoHistoryActivity screen = open(WeatherInfoHistoryActivity.class, menu -> menu.binding.thirdHiddenView);
        RecyclerView list = screen.getBinding().recyclerView;
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(screen.isLastPage);
        // Expected labels, newest first: scenario 7 has no label of its own and shows its number,
        // while scenarios 2, 1 and 0 each show their own label text.
        String[] labels = {"7", "\u5373\u5c07\u964d\u96e8", "\u6b63\u5728\u964d\u96e8", "\u7121\u964d\u96e8"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = ((WeatherViewHolder) row(list, i)).tagView;
            assertEquals(labels[i], label.getText().toString());
        }
    }
}
