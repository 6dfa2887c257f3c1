package app.setting;

import android.widget.Toast;

import java.util.List;

import app.core.AppContextHolder;
import function.Invokable;
import reflect.compat.LambdaBase;
import lang.UnitValue;
import app.prefs.SecurePrefs;
import tw.gov.zenlalix.ncdr.data.model.SubscribeResponse;

/**
 * Handles the reply to an area subscription: on success it stores the value and publishes the area
 * list; on failure it shows the message and a toast.
 */
public final class SubscribeAreaCallback extends LambdaBase implements Invokable {
    public final SettingViewModel viewModel;
    public final String value;
    public final List areas;

    public SubscribeAreaCallback(SettingViewModel myFunc, String str, List list) {
        super(1);
        viewModel = myFunc;
        this.value = str;
        areas = list;
    }


    @Override
    public final Object invoke(Object p1) {
        SubscribeResponse response = (SubscribeResponse) p1;
        if (response.getOk()) {
            SecurePrefs prefs = viewModel.preferencesHelper;
            // Stored before the list is published, so observers that read preferences already find
            // the new value.
            prefs.preferences.edit().putString(prefs.keySubscribeArea, value).apply();
            viewModel.areasLiveData.setValue(areas);
        } else {
            viewModel.errorMessage.setValue(response.getMessage());
            Toast.makeText(AppContextHolder.getContext(), "ERROR: " + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return UnitValue.INSTANCE;

    }

}
