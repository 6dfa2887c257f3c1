package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import toolbar.ToolbarLayoutBinding;

import tw.gov.zenlalix.ncdr.R;

import ui.ViewUtils;

/**
 * Binding of layout activity_history, shared by the three history screens: the root and its
 * toolbar (the list's paging is on the pom's exclude list, see README).
 */
public final class ActivityHistoryBinding {
    public final LinearLayout root;
    public final ToolbarLayoutBinding toolbarLayout;

    public ActivityHistoryBinding(LinearLayout root, ToolbarLayoutBinding toolbarLayout) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_history, null, false);
        return new ActivityHistoryBinding((LinearLayout) root,
                ToolbarLayoutBinding.bind(ViewUtils.findChildViewById(root, R.id.toolbar_layout)));
    }
}
