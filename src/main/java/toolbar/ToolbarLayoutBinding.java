/*
 * Holds the three toolbar views found under an inflated root, so screens reach them as fields
 * instead of repeating the lookups.
 */
package toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.gov.zenlalix.ncdr.R;

/**
 * Binding of layout toolbar_layout: the back arrow, the title and the menu button.
 */
public final class ToolbarLayoutBinding {
    public final View root;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivMenu;

    public ToolbarLayoutBinding(View root, ImageView ivBack, TextView tvTitle, ImageView ivMenu) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivMenu = ivMenu;
    }

    public final View getRoot() {
        return root;
    }

    /**
     * Binds an inflated toolbar_layout; throws naming the first view it lacks.
     */
    public static ToolbarLayoutBinding bind(View root) {
        ImageView back = root.findViewById(R.id.toolbar_back);
        TextView title = root.findViewById(R.id.toolbar_title);
        ImageView menu = root.findViewById(R.id.toolbar_menu);
        if (back == null || title == null || menu == null) {
            // Picks the first missing view in the order back, title, menu; for example, if the
            // title and the menu are both absent, the title id is the one named.
            int id = back == null ? R.id.toolbar_back : title == null ? R.id.toolbar_title : R.id.toolbar_menu;
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new ToolbarLayoutBinding(root, back, title, menu);
    }
}
