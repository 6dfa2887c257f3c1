/*
 * Holds the views of the activity_history layout, each found by id once, so screens read fields
 * instead of repeating lookups. inflate builds the tree without a parent, so the caller has to set
 * root as the content view itself, as HistoryActivity.onCreate does.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import toolbar.ToolbarLayoutBinding;

import tw.gov.zenlalix.ncdr.R;

import ui.ViewUtils;

/**
 * Binding of layout activity_history, shared by the three history screens: toolbar, list and
 * the progress bar shown while a page loads.
 */
public final class ActivityHistoryBinding {
    public final LinearLayout root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    public ActivityHistoryBinding(LinearLayout root, ToolbarLayoutBinding toolbarLayout, RecyclerView recyclerView, ProgressBar progressBar) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        // With no parent and false, the root is not attached to any container; the caller attaches
        // it.
        View root = inflater.inflate(R.layout.activity_history, null, false);
        // The casts must match the view types in the layout; a mismatch throws ClassCastException
        // inside inflate.
        return new ActivityHistoryBinding((LinearLayout) root,
                ToolbarLayoutBinding.bind(ViewUtils.findChildViewById(root, R.id.toolbar_layout)),
                (RecyclerView) ViewUtils.findChildViewById(root, R.id.recycler_view),
                (ProgressBar) ViewUtils.findChildViewById(root, R.id.progress_bar));
    }
}
