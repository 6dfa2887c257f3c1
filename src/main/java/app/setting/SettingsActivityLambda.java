/*
 * Acts as several SettingsActivity callbacks, with the behaviour chosen by the step value fixed at
 * construction. In invoke, step 0 loads settings from the view model into the activity and returns
 * them, and step 1 binds a given SettingConfigData. Steps 2 and 3 pass a MaterialDialog to
 * onAction, and any other step rebinds the activity's current config. In onAction, step 2 records
 * that the background-permission dialog was shown. Every other step in onAction either requests
 * location permission again or opens the app's settings page. The branches that read
 * settingViewModel throw if it has not been set.
 */
package app.setting;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import reflect.compat.LambdaBase;
import permission.LocationPermissions;
import app.prefs.SecurePrefs;
import tw.gov.zenlalix.ncdr.data.model.SettingConfigData;
import tw.gov.zenlalix.ncdr.setting.SettingsActivity;
import kotlin.Unit;

public final class SettingsActivityLambda extends LambdaBase implements Function1 {
    public final int step;
    public final SettingsActivity activity;

    public SettingsActivityLambda(SettingsActivity activity, int step) {
        // The value 1 is the arity expected by Function1.
        super(1);
        this.step = step;
        this.activity = activity;
    }

    public final void onAction(MaterialDialog dialog) {
        // Step 3 reaches this method too, and it lands in the default branch.
        switch (step) {
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "it");
                SettingViewModel settingViewModel = activity.settingViewModel;
                if (settingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                    throw null;
                }
                // Persist the flag and mirror it in the view model
                SecurePrefs preferences = settingViewModel.preferencesHelper;
                // apply() writes in the background, while notifyEnabled changes in memory right
                // away.
                preferences.preferences.edit().putBoolean(preferences.keyBackgroundPermissionShown, true).apply();
                settingViewModel.notifyEnabled = true;
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "it");
                // When the system offers no rationale to show, the settings page is opened instead
                // of asking again.
                if (!activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    // Open the app's system settings page
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                    // This flag starts the settings screen as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    LocationPermissions.request(activity);
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        switch (step) {
            case 0:
                // The Integer is checked for null, but its value is never used.
                Integer trigger = (Integer) arg;
                Intrinsics.checkNotNullParameter(trigger, "it");
                SettingViewModel settingViewModel = activity.settingViewModel;
                if (settingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                    throw null;
                }
                activity.settingConfigData = settingViewModel.loadSettings();
                // Returns the value through the getter after the field has been stored.
                return activity.getSettingConfigData();
            case 1:
                SettingConfigData loadedConfig = (SettingConfigData) arg;
                // The cast accepts null, so this check is what rejects a missing config.
                Intrinsics.checkNotNullExpressionValue(loadedConfig, "settingConfigData");
                SettingsActivity.bindSettings(activity, loadedConfig);
                return unit;
            case 2:
                onAction((MaterialDialog) arg);
                return unit;
            case 3:
                onAction((MaterialDialog) arg);
                return unit;
            // This branch rebinds the current config and ignores the argument's value. A
            // non-Unit argument still fails the cast with ClassCastException.
            default:
                Unit ignored = (Unit) arg;
                SettingsActivity.bindSettings(activity, activity.getSettingConfigData());
                return unit;
        }
    }
}
