/*
 * Success callback for pushNotificationInfo. On ok:true it persists the accepted settings: the
 * total-notify flag, the user's captured subscribe choice, and both silence times. It then signals
 * successMessage. On ok:false it only posts the server message, so no preference changes.
 */
package app.setting;

import kotlin.jvm.functions.Function1;
import reflect.compat.LambdaBase;
import kotlin.Unit;
import app.prefs.SecurePrefs;
import tw.gov.zenlalix.ncdr.data.model.SettingConfigData;
import tw.gov.zenlalix.ncdr.data.model.SubscribeResponse;

public final class SubscribeSettingsCallback extends LambdaBase implements Function1 {
    public final SettingViewModel viewModel;
    public final SettingConfigData settingConfigData;
    /**
     * The subscribe choice captured before pushNotificationInfo may have forced it to false. It is
     * stored as-is, so turning total-notify back on restores the user's choice.
     */
    public final boolean enable;

    public SubscribeSettingsCallback(SettingViewModel viewModel, SettingConfigData settingConfigData, boolean enable) {
        super(1);
        this.viewModel = viewModel;
        this.settingConfigData = settingConfigData;
        this.enable = enable;
    }

    @Override
    public final Object invoke(Object result) {
        SubscribeResponse response = (SubscribeResponse) result;
        if (response.getOk()) {
            viewModel.setTotalNotifyEnable(settingConfigData.getTotalNotifyEnable());
            SecurePrefs prefs = viewModel.preferencesHelper;
            prefs.preferences.edit().putBoolean(prefs.keySubscribeEnabled, enable).apply();
            viewModel.setNotifySilenceTimeStart(settingConfigData.getNotifySilenceTimeStart());
            viewModel.setNotifySilenceTimeEnd(settingConfigData.getNotifySilenceTimeEnd());
            // Signalled last, so observers that call loadSettings on this event read the values
            // just saved.
            viewModel.successMessage.setValue(Boolean.TRUE);
        } else {
            viewModel.errorMessage.setValue(response.getMessage());
        }
        return Unit.INSTANCE;
    }

}
