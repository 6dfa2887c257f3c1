package app.setting;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import app.log.NotificationHelper;
import permission.LocationPermissions;
import tw.gov.zenlalix.ncdr.setting.SettingsActivity;

/**
 * Guards the notify checkbox: turning it on without permission starts a permission request
 * instead.
 */
public final class SettingsTouchListener implements View.OnTouchListener {
    public final SettingsActivity activity;

    public SettingsTouchListener(SettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SettingsActivity activity2 = activity;
        return handleTouch(activity2, view, event);
    }




    /**
     * Returns true to consume the touch so the checkbox does not toggle; false lets it toggle
     * normally.
     */
    private boolean handleTouch(SettingsActivity activity2, View view, MotionEvent event) {
        boolean z = false;
        boolean initialValue = true;
        SettingsActivity this_ = activity2;

        CheckBox cb_notifyEnable = this_.getCbNotifyEnable();
        boolean on = cb_notifyEnable.isChecked();

        String tag = this_.tag;

        // Unchecking is never blocked.
        if (on) {
            String str = "cb_notifyEnable OnTouchListener -1";
            NotificationHelper.logWarning(tag, str);
        } else {
            // While a request is pending, touches are consumed so no second request starts.
            if (this_.requestingPermission) {
                return initialValue;
            }
            SettingsActivity settingsActivity = this_;
            if (!LocationPermissions.checkLocationPermission(settingsActivity)) {
                String str = "cb_notifyEnable OnTouchListener -3";
                NotificationHelper.logWarning(tag, str);
                if (this_.requestingPermission) {
                    return initialValue;
                }
                Dialog dialogPermissionBeenDeny_ = this_.permissionDialog;
                // permissionDialog must exist before the first touch made without permission.
                if (dialogPermissionBeenDeny_ == null) {
                    throw new NullPointerException();
                }
                // If that dialog is already showing, the touch is consumed without requesting
                // again.
                if (dialogPermissionBeenDeny_.isShowing()) {
                    return initialValue;
                }
                // Set before requesting so later touches are consumed until the flag is cleared.
                this_.requestingPermission = initialValue;
                SettingsActivity self = this_;
                LocationPermissions.request(self);
                return initialValue;
            }
        }
        return z;


    }

}
