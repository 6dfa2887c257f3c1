/*
 * Failure callback shared by pushNotificationInfo and subscribeArea. The kind given at
 * construction picks how the Throwable is reported through the view model's errorMessage, and
 * whether a Toast is shown too.
 */
package app.setting;

import android.widget.Toast;

import app.core.AppContextHolder;
import kotlin.jvm.functions.Function1;
import reflect.compat.LambdaBase;
import kotlin.Unit;

public final class SubscribeErrorCallback extends LambdaBase implements Function1 {
    public final int kind;
    public final SettingViewModel viewModel;

    public SubscribeErrorCallback(SettingViewModel settingViewModel, int kind) {
        super(1);
        this.kind = kind;
        viewModel = settingViewModel;
    }

    /**
     * Kinds 0 and default post getMessage(), which can be null. Kind 1 posts
     * String.valueOf(error), which also carries the exception class name. Only the default branch
     * shows a Toast.
     */
    public final void handleError(Throwable error) {
        switch (kind) {
            case 0:
                // Notification settings request failed.
                viewModel.errorMessage.setValue(error.getMessage());
                return;
            case 1:
                // Lightning area subscription failed.
                viewModel.errorMessage.setValue(String.valueOf(error));
                return;
            default:
                // Rain area subscription failed.
                viewModel.errorMessage.setValue(error.getMessage());
                Toast.makeText(AppContextHolder.getApplication(), "ERROR: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public final Object invoke(Object error) {
        // Every kind goes through handleError; error must be a Throwable or the cast fails.
        switch (kind) {
            case 0:
                handleError((Throwable) error);
                return Unit.INSTANCE;
            case 1:
                handleError((Throwable) error);
                return Unit.INSTANCE;
            default:
                handleError((Throwable) error);
                return Unit.INSTANCE;

        }

    }

}
