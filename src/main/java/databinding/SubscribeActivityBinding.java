/*
 * Inflates the subscription screen and collects its views into one object. inflate looks up each
 * view by id under the new root and builds the nested toolbar and footer bindings from their
 * sub-views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import footer.ViewFooterBinding;
import toolbar.ToolbarLayoutBinding;
import tw.gov.zenlalix.ncdr.R;

/**
 * View binding of layout subscribe_activity.
 */
public final class SubscribeActivityBinding {
    public final ConstraintLayout root;
    public final TextView cityView;
    public final TextView areaView;
    public final TextView btnAdd;
    public final RecyclerView rvSubscribe;
    public final ToolbarLayoutBinding toolbarLayout;
    public final ViewFooterBinding viewFooter;

    public SubscribeActivityBinding(ConstraintLayout root, TextView cityView, TextView areaView, TextView btnAdd, RecyclerView rvSubscribe, ToolbarLayoutBinding toolbarLayout, ViewFooterBinding viewFooter) {
        this.root = root;
        this.cityView = cityView;
        this.areaView = areaView;
        this.btnAdd = btnAdd;
        this.rvSubscribe = rvSubscribe;
        this.toolbarLayout = toolbarLayout;
        this.viewFooter = viewFooter;
    }

    public static SubscribeActivityBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so its root must be a ConstraintLayout for the
        // cast below to succeed, and the caller has to set the returned root as its content
        // itself.
        View root = inflater.inflate(R.layout.subscribe_activity, null, false);
        TextView footer = (TextView) root.findViewById(R.id.view_footer);
        // The footer binding gets the same TextView as both its root and its text, just as
        // ViewFooterBinding.bind would build it.
        return new SubscribeActivityBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.tv_city), (TextView) root.findViewById(R.id.tv_area), (TextView) root.findViewById(R.id.btn_add), (RecyclerView) root.findViewById(R.id.rv_subscribe), ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbar_layout)), new ViewFooterBinding(footer, footer));
    }
}
