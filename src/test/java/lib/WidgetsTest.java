/*
 * Robolectric tests of dialog and widget classes, each run against a fresh AppCompatActivity from
 * openActivity. showList places a DialogListAdapter in a DialogRecyclerView as the activity's
 * content and idles the main looper, so the rows are laid out before a test touches them. The
 * tests click a list row, run OverScrollModeUpdater on short and long content, attach
 * MaterialRadioButton so that it applies its tint, and compare AccessibilityActionInfo entries.
 */
package lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.accessibility.AccessibilityActionInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.main.DialogScrollView;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.gov.zenlalix.ncdr.R;
import ui.dialog.DialogListAdapter;
import ui.dialog.OverScrollModeUpdater;
import widget.MaterialRadioButton;

/** The dialog list row, the over-scroll updater, MaterialRadioButton's tint and the accessibility table. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Recreated before each test, so no view state carries over from one test to the next.
     */
    AppCompatActivity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    DialogRecyclerView showList(DialogListAdapter adapter) {
        DialogRecyclerView list = new DialogRecyclerView(activity, null);
        // RecyclerView lays out no rows until it has a layout manager.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass; without it getChildAt would find no
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void tappingARowSelectsItTellsTheListenerAndClosesTheDialog() {
        MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
        // Shown first so that the test can check that a row click dismisses it.
        dialog.show();
        List<Object> picked = new ArrayList<>();
        // Index 0 starts out selected; the listener records the index and then the item, and
        // returns Unit because it is a Kotlin function type.
        DialogListAdapter adapter = new DialogListAdapter(dialog, Arrays.asList("north", "south"), 0, false,
                (d, index, item) -> { picked.add(index); picked.add(item); return Unit.INSTANCE; });
        DialogRecyclerView list = showList(adapter);
        // Clicking the second row moves the selection from 0 to 1, calls the listener with 1 and
        // "south", and dismisses the dialog.
        list.getChildAt(1).performClick();
        assertEquals(1, adapter.selectedIndex);
        assertEquals(Arrays.asList(1, "south"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void overScrollIsOnlyAllowedWhenTheContentScrolls() {
        MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
        // Both rows fit on the screen, so both are laid out as children.
        DialogRecyclerView shortList = showList(new DialogListAdapter(dialog, Arrays.asList("a", "b"), -1, false, null));
        assertEquals(2, shortList.getChildCount());
        // Mode 0 handles a RecyclerView; the test calls onGlobalLayout directly instead of waiting
        // for a layout callback.
        new OverScrollModeUpdater(shortList.getViewTreeObserver(), shortList, 0).onGlobalLayout();
        // Content that fits needs no scrolling, so over-scroll is turned off.
        assertEquals(View.OVER_SCROLL_NEVER, shortList.getOverScrollMode());
        // Sixty rows are taller than the screen, so this list can scroll.
        DialogRecyclerView longList = showList(new DialogListAdapter(dialog, Collections.nCopies(60, "x"), -1, false, null));
        new OverScrollModeUpdater(longList.getViewTreeObserver(), longList, 0).onGlobalLayout();
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, longList.getOverScrollMode());

        DialogScrollView scroll = new DialogScrollView(activity, null);
        TextView tall = new TextView(activity);
        tall.setHeight(800);
        scroll.addView(tall);
        activity.setContentView(scroll);
        // Measure and layout are done by hand: a 300 by 500 viewport holds an 800-pixel child, so
        // the content is taller than the view.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 300, 500);
        // Mode 1 handles the scroll view.
        new OverScrollModeUpdater(scroll.getViewTreeObserver(), scroll, 1).onGlobalLayout();
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, scroll.getOverScrollMode());
    }

    @Test
    public void materialRadioButtonTintsItselfFromTheThemeWhenAttached() {
        // With the attribute false, the button never gets a tint.
        MaterialRadioButton plain = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "false").build());
        MaterialRadioButton themed = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build());
        // Before it is attached, even the themed button has no tint; the tint is applied on
        // attach.
        assertNull(themed.getButtonTintList());
        ViewGroup root = new android.widget.LinearLayout(activity);
        root.addView(plain);
        root.addView(themed);
        // Setting the content view attaches both buttons, which makes the themed one apply its
        // tint.
        activity.setContentView(root);
        assertNull(plain.getButtonTintList());
        assertNotNull(themed.getButtonDrawable());
        ColorStateList tint = themed.getButtonTintList();
        int activated = MaterialColors.getColor(themed, androidx.appcompat.R.attr.colorControlActivated);
        // For the first of ENABLED_STATES the tint gives the theme's colorControlActivated, and
        // for the second state it gives a different color.
        assertEquals(activated, tint.getColorForState(MaterialRadioButton.ENABLED_STATES[0], 0));
        assertNotEquals(activated, tint.getColorForState(MaterialRadioButton.ENABLED_STATES[1], 0));
        // Turning the flag off clears the tint at once, without attaching again.
        themed.setUseMaterialThemeColors(false);
        assertNull(themed.getButtonTintList());
    }

    @Test
    public void accessibilityInfosMatchByActionOnly() {
        // ACTION_CLICK carries id 16 and the framework's click action.
        assertEquals(16, AccessibilityActionInfo.ACTION_CLICK.actionId);
        assertEquals(AccessibilityAction.ACTION_CLICK, AccessibilityActionInfo.ACTION_CLICK.action);
        // Built with id 16 but with nulls in the other slots and a different class, it still
        // equals ACTION_CLICK and has the same hash code.
        AccessibilityActionInfo sameAction = new AccessibilityActionInfo(null, 16, null, String.class);
        assertEquals(AccessibilityActionInfo.ACTION_CLICK, sameAction);
        assertEquals(AccessibilityActionInfo.ACTION_CLICK.hashCode(), sameAction.hashCode());
        assertNotEquals(AccessibilityActionInfo.ACTION_CLICK, AccessibilityActionInfo.ACTION_DISMISS);
    }
}
