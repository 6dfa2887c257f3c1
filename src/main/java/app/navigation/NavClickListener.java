/*
 * Handles taps for an activity in one of two ways, chosen by kind: kind 0 acts like the back
 * button, and any other kind starts MainActivity. The kind and the activity are both fixed at
 * construction, so one class can serve several buttons.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public NavClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // kind 0 goes back; any other kind opens MainActivity from the monitor screen
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "$this_toolBarSetUp");
                activity.onBackPressed();
                return;
            default:
                // For any nonzero kind the activity must be a MonitorWebViewActivity, or this cast
                // throws ClassCastException.
                MonitorWebViewActivity monitorActivity = (MonitorWebViewActivity) activity;
                Intrinsics.checkNotNullParameter(monitorActivity, "this$0");

                Intent intent = new Intent(
                        monitorActivity,
                        MainActivity.class
                );

                monitorActivity.startActivity(intent);
                return;
        }
    }
}
