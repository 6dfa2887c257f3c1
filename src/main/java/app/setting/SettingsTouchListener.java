/*
 * Guards the notify checkbox on SettingsActivity. A touch on a checked box is only logged and
 * passed through, so it can be unchecked normally. On an unchecked box the touch is consumed while
 * a permission request is pending. When location permission is missing, the request is started
 * instead of letting the box toggle.
 */
package app.setting;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import app.log.NotificationHelper;
import permission.LocationPermissions;
import tw.gov.zenlalix.ncdr.setting.SettingsActivity;

public final class SettingsTouchListener implements View.OnTouchListener {
    public final SettingsActivity activity;

    public SettingsTouchListener(SettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return handleTouch(activity, view, event);
    }




    /**
     * Returning true consumes the touch so the checkbox does not toggle. Returning false lets the
     * view handle it. An unchecked box with permission already granted therefore falls through to
     * false and checks normally.
     */
    private boolean handleTouch(SettingsActivity settingsActivity, View view, MotionEvent event) {
        boolean notHandled = false;
        boolean handled = true;

        CheckBox notifyBox = settingsActivity.getCbNotifyEnable();
        boolean isChecked = notifyBox.isChecked();

        String tag = settingsActivity.tag;

        if (isChecked) {
            String message = "cb_notifyEnable OnTouchListener -1";
            NotificationHelper.logWarning(tag, message);
        } else {
            if (settingsActivity.requestingPermission) {
                return handled;
            }
            if (!LocationPermissions.checkLocationPermission(settingsActivity)) {
                String message = "cb_notifyEnable OnTouchListener -3";
                NotificationHelper.logWarning(tag, message);
                if (settingsActivity.requestingPermission) {
                    return handled;
                }
                Dialog permissionDialog = settingsActivity.permissionDialog;
                // permissionDialog must already be set by the activity before the first touch that
                // finds permission missing.
                if (permissionDialog == null) {
                    throw new NullPointerException();
                }
                if (permissionDialog.isShowing()) {
                    return handled;
                }
                // Set before the request so further touches return early at the checks above until
                // the activity clears the flag.
                settingsActivity.requestingPermission = handled;
                LocationPermissions.request(settingsActivity);
                return handled;
            }
        }
        return notHandled;


    }

}
