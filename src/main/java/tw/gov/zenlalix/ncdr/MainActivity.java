/*
 * Builds the main menu from ActivityMainBinding and sets up the toolbar and footer. Each button,
 * hidden view and the header gets its own MainMenuClickListener, told apart by a number from 0 to
 * 7. When a permission answer arrives, it logs whether location access is now granted.
 */
package tw.gov.zenlalix.ncdr;

import android.os.Bundle;

import app.core.MainMenuClickListener;

import app.log.NotificationHelper;

import base.BaseActivity;

import databinding.ActivityMainBinding;

import permission.LocationPermissions;

import ui.ViewUtils;

/**
 * The main menu. Settings, monitor and about are throttled by clickInterval; the location
 * permission and the three histories stay hidden until the header has been tapped revealStep
 * times.
 */
public final class MainActivity extends BaseActivity {
    public final String tag = "MainActivity";
    public long lastClickTime;
    public final long clickInterval = 1000L;
    public int revealStep = 5;
    public ActivityMainBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Kept in the field so the views stay reachable after onCreate returns.
        this.binding = binding;
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, R.string.title_activity_main);
        ViewUtils.setupFooter(this, binding.viewFooter);
        binding.btnSettings.setOnClickListener(new MainMenuClickListener(this, 0));
        // The back arrow gets kind 1; setOnClickListener replaces any listener that setupToolbar
        // may have put on it.
        binding.toolbarLayout.ivBack.setOnClickListener(new MainMenuClickListener(this, 1));
        binding.btnAbout.setOnClickListener(new MainMenuClickListener(this, 2));
        binding.firstHiddenView.setOnClickListener(new MainMenuClickListener(this, 3));
        binding.secondHiddenView.setOnClickListener(new MainMenuClickListener(this, 4));
        binding.thirdHiddenView.setOnClickListener(new MainMenuClickListener(this, 5));
        binding.fourthHiddenView.setOnClickListener(new MainMenuClickListener(this, 6));
        // Kind 7 handles taps on the header.
        binding.tvHeader.setOnClickListener(new MainMenuClickListener(this, 7));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass call comes first, so BaseActivity's own handling still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only an answer with request code 21 is logged; other codes pass through with no further
        // action.
        if (requestCode == 21) {
            // True when either fine or coarse access is granted, so a grant of coarse only still
            // logs true.
            NotificationHelper.logWarning(tag, "location permission " + LocationPermissions.checkLocationPermission(this));
        }
    }
}
