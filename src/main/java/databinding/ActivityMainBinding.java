/*
 * Holds the views of the activity_main layout, each found by id once in inflate: the header text,
 * the settings and about entries, four more entries, and the bindings of the included toolbar and
 * footer. The root is a LinearLayout that is not attached to any parent, so the screen that
 * inflates it has to set it as its content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import footer.ViewFooterBinding;

import toolbar.ToolbarLayoutBinding;

import tw.gov.zenlalix.ncdr.R;

import ui.ViewUtils;

/**
 * Binding of layout activity_main: the menu entries, the four entries hidden until the header has
 * been tapped enough, the toolbar and the footer.
 */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView tvHeader;
    public final TextView btnSettings;
    public final TextView btnAbout;
    /**
     * The four hidden-view fields are named only by their position; inflate fills them in order
     * from btn_location_permission, btn_location_history, btn_weather_history and
     * btn_logcat_history.
     */
    public final TextView firstHiddenView;
    public final TextView secondHiddenView;
    public final TextView thirdHiddenView;
    public final TextView fourthHiddenView;
    public final ViewFooterBinding viewFooter;

    public ActivityMainBinding(LinearLayout root, ToolbarLayoutBinding toolbarLayout, TextView tvHeader, TextView btnSettings, TextView btnAbout, TextView firstHiddenView, TextView secondHiddenView, TextView thirdHiddenView, TextView fourthHiddenView, ViewFooterBinding viewFooter) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.tvHeader = tvHeader;
        this.btnSettings = btnSettings;
        this.btnAbout = btnAbout;
        this.firstHiddenView = firstHiddenView;
        this.secondHiddenView = secondHiddenView;
        this.thirdHiddenView = thirdHiddenView;
        this.fourthHiddenView = fourthHiddenView;
        this.viewFooter = viewFooter;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds root to the window itself.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The toolbar and the footer are included layouts, each bound through its own binding
        // class from the view found under its id.
        return new ActivityMainBinding((LinearLayout) root,
                ToolbarLayoutBinding.bind(ViewUtils.findChildViewById(root, R.id.toolbar_layout)),
                (TextView) ViewUtils.findChildViewById(root, R.id.tv_header),
                (TextView) ViewUtils.findChildViewById(root, R.id.btn_settings),
                (TextView) ViewUtils.findChildViewById(root, R.id.btn_about),
                (TextView) ViewUtils.findChildViewById(root, R.id.btn_location_permission),
                (TextView) ViewUtils.findChildViewById(root, R.id.btn_location_history),
                (TextView) ViewUtils.findChildViewById(root, R.id.btn_weather_history),
                (TextView) ViewUtils.findChildViewById(root, R.id.btn_logcat_history),
                ViewFooterBinding.bind(ViewUtils.findChildViewById(root, R.id.view_footer)));
    }
}
