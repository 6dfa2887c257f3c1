/*
 * Success callback for subscribeArea, reached through an RxCallbackAdapter after ResponseMapper
 * has produced a SubscribeResponse. On ok:true it saves the comma-joined area ids under
 * keySubscribeList and publishes the township list. Otherwise it posts the server message to
 * errorMessage and shows it in a Toast.
 */
package app.setting;

import android.widget.Toast;

import java.util.List;

import app.core.AppContextHolder;
import kotlin.jvm.functions.Function1;
import reflect.compat.LambdaBase;
import kotlin.Unit;
import app.prefs.SecurePrefs;
import tw.gov.zenlalix.ncdr.data.model.SubscribeResponse;

public final class SubscribeAreaCallback extends LambdaBase implements Function1 {
    public final SettingViewModel viewModel;
    public final String value;
    public final List areas;

    public SubscribeAreaCallback(SettingViewModel settingViewModel, String areaCsv, List townships) {
        super(1);
        viewModel = settingViewModel;
        this.value = areaCsv;
        areas = townships;
    }


    @Override
    public final Object invoke(Object result) {
        // The mapped response must be a SubscribeResponse, or this cast throws ClassCastException.
        SubscribeResponse response = (SubscribeResponse) result;
        if (response.getOk()) {
            SecurePrefs prefs = viewModel.preferencesHelper;
            // The list is published only after the ids are stored, so observers reacting to
            // areasLiveData already find the saved csv.
            prefs.preferences.edit().putString(prefs.keySubscribeList, value).apply();
            viewModel.areasLiveData.setValue(areas);
        } else {
            viewModel.errorMessage.setValue(response.getMessage());
            Toast.makeText(AppContextHolder.getApplication(), "ERROR: " + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;

    }

}
