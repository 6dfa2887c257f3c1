/*
 * Runs once after the next layout of a dialog's list or scroll view, refreshing its dividers and
 * enabling over-scroll only when the content can scroll. The type given at construction picks the
 * view: 0 means a DialogRecyclerView, any other value a DialogScrollView, and the view is cast
 * accordingly.
 */
package ui.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.main.DialogScrollView;

public final class OverScrollModeUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;
    public final ViewTreeObserver observer;
    public final View view;

    public OverScrollModeUpdater(ViewTreeObserver observer, View view, int type) {
        this.type = type;
        this.observer = observer;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        int type = this.type;

        ViewTreeObserver observer = this.observer;
        View view = this.view;
        switch (type) {
            case 0:
                // Removing itself first makes the listener one-shot, so later layouts do not
                // recompute the mode.
                observer.removeOnGlobalLayoutListener(this);
                DialogRecyclerView recyclerView = (DialogRecyclerView) view;
                // Dividers are refreshed before the mode is chosen; for instance, five items that
                // all fit leave the list both at top and at bottom, so the mode below becomes
                // never.
                recyclerView.invalidateDividers();

                // Over-scroll is allowed only with children, a non-zero measured height, and not
                // both at the top and at the bottom.
                recyclerView.setOverScrollMode(recyclerView.getChildCount() != 0 && recyclerView.getMeasuredHeight() != 0 && !(isAtTop(recyclerView) && isAtBottom(recyclerView))
                        ? View.OVER_SCROLL_IF_CONTENT_SCROLLS
                        : View.OVER_SCROLL_NEVER);
                return;
            default:
                observer.removeOnGlobalLayoutListener(this);
                DialogScrollView scrollView = (DialogScrollView) view;
                scrollView.invalidateDividers();

                // Over-scroll is enabled only when the first child is taller than the view: a 1200
                // pixel child in an 800 pixel view qualifies, a 600 pixel child does not.
                scrollView.setOverScrollMode(
                        scrollView.getChildCount() != 0
                                && scrollView.getMeasuredHeight() != 0
                                && scrollView.getChildAt(0).getMeasuredHeight() > scrollView.getHeight()
                                ? View.OVER_SCROLL_IF_CONTENT_SCROLLS
                                : View.OVER_SCROLL_NEVER
                );
        }
    }

    // The first item is wholly in view.
    public static boolean isAtTop(RecyclerView view) {
        // Any layout manager other than LinearLayoutManager counts as not at the top.
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition() == 0;
    }

    // The last item is wholly in view.
    public static boolean isAtBottom(RecyclerView view) {
        // A null adapter or a non-linear layout manager counts as not at the bottom; with 10 items
        // the last fully visible position must be 9.
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        return manager instanceof LinearLayoutManager && view.getAdapter() != null
                && ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() == view.getAdapter().getItemCount() - 1;
    }
}
