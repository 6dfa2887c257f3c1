/*
 * Fills the about screen: binds the included toolbar with its title, then writes the installed
 * version name into the version text.
 */
package tw.gov.zenlalix.ncdr.about;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import toolbar.ToolbarLayoutBinding;

import tw.gov.zenlalix.ncdr.R;

import ui.ViewUtils;

/**
 * Shows the app's name and its installed version under a toolbar that goes back.
 */
public final class AboutAppActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // ToolbarLayoutBinding.bind throws if the included layout lacks any of its three views.
        ViewUtils.setupToolbar(this, ToolbarLayoutBinding.bind(findViewById(R.id.toolbar_layout)), R.string.title_activity_about);
        TextView version = findViewById(R.id.tv_version);
        // The version name fills the format argument of the about_version string.
        version.setText(getString(R.string.about_version, ViewUtils.versionName(this)));
    }
}
