/*
 * Wraps the footer's single TextView and exposes it both as the root and as the text; when built
 * through bind, both fields refer to the same view.
 */
package footer;

import android.view.View;
import android.widget.TextView;

/**
 * Binding of layout view_footer, whose root is the footer text itself.
 */
public final class ViewFooterBinding {
    public final TextView rootView;
    public final TextView tvFooter;

    public ViewFooterBinding(TextView rootView, TextView tvFooter) {
        this.rootView = rootView;
        this.tvFooter = tvFooter;
    }

    public final TextView getRoot() {
        return rootView;
    }

    public static ViewFooterBinding bind(View root) {
        TextView text = (TextView) root;
        return new ViewFooterBinding(text, text);
    }
}
