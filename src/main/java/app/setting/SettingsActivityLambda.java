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

/**
 * One class serves several callbacks, and step picks which one. Steps 2 and 3 both route through
 * onAction.
 */
public final class SettingsActivityLambda extends LambdaBase implements Function1 {
    public final int step;
    public final SettingsActivity activity;

    public SettingsActivityLambda(SettingsActivity activity, int i) {
        super(1);
        this.step = i;
        this.activity = activity;
    }

    /**
     * Step 2 stores the flag. Every other step, which in practice is 3, handles the location
     * permission prompt.
     */
    public final void onAction(MaterialDialog state) {
        switch (step) {
            case 2:
                Intrinsics.checkNotNullParameter(state, "it");
                SettingViewModel settingViewModel = activity.settingViewModel;
                if (settingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                    throw null;
                }
                // Persist the flag and mirror it in the view model
                SecurePrefs preferences = settingViewModel.preferencesHelper;
                // apply() updates memory at once and writes to disk in the background, so the flag
                // is readable right after this line.
                preferences.preferences.edit().putBoolean(preferences.keyBackgroundPermissionShown, true).apply();
                settingViewModel.notifyEnabled = true;
                return;
            default:
                Intrinsics.checkNotNullParameter(state, "it");
                // When the platform says no rationale should be shown, a fresh request may show
                // nothing. In that case the user is sent to the app's settings page instead.
                if (!activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    SettingsActivity act = activity;
                    int i = SettingsActivity.INITIAL_VALUE;
                    // Open the app's system settings page
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", act.getPackageName(), null));
                    intent.addFlags(268435456);
                    act.startActivity(intent);
                } else {
                    LocationPermissions.request(activity);
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit vit = Unit.INSTANCE;
        switch (step) {
            // Step 0 reloads the config and returns it for the next stage, and step 1 binds that
            // config to the screen.
            case 0:
                Integer bindingOption = (Integer) obj;
                Intrinsics.checkNotNullParameter(bindingOption, "it");
                SettingViewModel settingViewModel = activity.settingViewModel;
                if (settingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                    throw null;
                }
                activity.settingConfigData = settingViewModel.loadSettings();
                return activity.getSettingConfigData();
            case 1:
                SettingConfigData bindSetting = (SettingConfigData) obj;
                Intrinsics.checkNotNullExpressionValue(bindSetting, "settingConfigData");
                SettingsActivity.bindSettings(activity, bindSetting);
                return vit;
            case 2:
                onAction((MaterialDialog) obj);
                return vit;
            case 3:
                onAction((MaterialDialog) obj);
                return vit;
            // This branch rebinds the current config and ignores the argument's value. A
            // non-UnitValue argument still fails the cast with ClassCastException.
            default:
                Unit binding = (Unit) obj;
                SettingsActivity.bindSettings(activity, activity.getSettingConfigData());
                return vit;
        }
    }
}
