/*
 * Handles taps on the main screen, choosing the action by the index given at construction. Indices
 * 0 to 2 open settings, finish the screen, or open the about page, and each is guarded by a tap
 * throttle kept on the activity. Index 3 requests coarse location permission, indices 4 to 6 open
 * the location, weather and log history screens, and any other index counts down a hidden-view
 * reveal. lastClickTime, clickInterval, revealStep and binding are activity fields shared by every
 * listener made for that activity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import tw.gov.zenlalix.ncdr.LocationHistoryActivity;
import tw.gov.zenlalix.ncdr.LogcatHistoryActivity;
import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.WeatherInfoHistoryActivity;
import tw.gov.zenlalix.ncdr.about.AboutAppActivity;
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;
import tw.gov.zenlalix.ncdr.setting.SettingsActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MainActivity activity = this.activity;
        switch (index) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A tap counts only if clickInterval has passed since lastClickTime. With
                // lastClickTime 1000 and clickInterval 500, a tap at 1400 is ignored and a tap at
                // 1500 is accepted and becomes the new lastClickTime.
                long nextClickTime = activity.lastClickTime + activity.clickInterval;
                long now = System.currentTimeMillis();
                if (nextClickTime <= now) {
                    activity.lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intent);
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                long nextClickTime = activity.lastClickTime + activity.clickInterval;
                long now = System.currentTimeMillis();
                if (nextClickTime <= now) {
                    activity.lastClickTime = System.currentTimeMillis();
                    // The monitor screen is started, with the same action passed on, only when
                    // this screen was launched with the USER_FIRST_OPEN action. Every accepted tap
                    // then finishes the main screen.
                    if (Intrinsics.areEqual(activity.getIntent().getAction(), "USER_FIRST_OPEN")) {
                        Intent intent = new Intent(activity, MonitorWebViewActivity.class);
                        intent.setAction("USER_FIRST_OPEN");
                        activity.startActivity(intent);
                    }

                    activity.finish();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                long nextClickTime = activity.lastClickTime + activity.clickInterval;
                long now = System.currentTimeMillis();
                if (nextClickTime <= now) {
                    activity.lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(activity, AboutAppActivity.class);
                    activity.startActivity(intent);
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Request code 21 is how the result is matched when it comes back to the
                // activity's onRequestPermissionsResult.
                activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 21);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Cases 4 to 6 skip the throttle and start their screen on every tap.
                Intent intent = new Intent(activity, LocationHistoryActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, WeatherInfoHistoryActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, LogcatHistoryActivity.class);
                activity.startActivity(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Once enough taps have been counted down, the hidden views are shown
                if (activity.revealStep == 0) {
                    // binding is checked before each use, and if it is unset the tap throws naming
                    // activity_main_binding instead of showing anything.
                    if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity_main_binding");
                        throw null;
                    }
                    activity.binding.firstHiddenView.setVisibility(View.VISIBLE);
                    if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity_main_binding");
                        throw null;
                    }
                    activity.binding.secondHiddenView.setVisibility(View.VISIBLE);
                    if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity_main_binding");
                        throw null;
                    }
                    activity.binding.thirdHiddenView.setVisibility(View.VISIBLE);
                    if (activity.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity_main_binding");
                        throw null;
                    }
                    activity.binding.fourthHiddenView.setVisibility(View.VISIBLE);
                } else {
                    int revealStep = activity.revealStep;
                    revealStep--;
                    activity.revealStep = revealStep;
                }
                return;
            }
        }
    }
}
