/*
 * Handles a time picked for the notification silence window, where mode 0 sets the start and any
 * other mode sets the end. Each path logs the pick, formats it with SettingsActivity.formatTime
 * and stores the result in the activity's config. It then either pushes the whole config via
 * pushNotificationInfo, when notifyViewModel is true, or sets just that one field on the view
 * model. Finally it splits the formatted time on ":" to fill the hour and minute text views. The
 * view model and both views must be initialised, or an exception is thrown.
 */
package app.setting;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.log.NotificationHelper;
import kotlin.text.StringsKt;
import tw.gov.zenlalix.ncdr.setting.SettingsActivity;

public final class SettingsTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final SettingsActivity activity;
    /**
     * Chooses between pushing the full config with a tag string and calling the single-field
     * setter. Both paths need a view model that is not null.
     */
    public final boolean notifyViewModel;

    public SettingsTimeListener(SettingsActivity activity, boolean notifyViewModel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.notifyViewModel = notifyViewModel;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hours, int minutes) {
        SettingViewModel settingViewModel;
        switch (mode) {
            case 0:
                NotificationHelper.logWarning(activity.tag, "User Time picker: " + hours + ":" + minutes);
                // The split below reads parts 0 and 1, so this string must contain a colon.
                String timeStart = SettingsActivity.formatTime(hours, minutes);


                // The config is updated before the view model call, so a pushed config already
                // holds the new start time.
                activity.getSettingConfigData().setNotifySilenceTimeStart(timeStart);
// 設置用戶選擇的時間
                settingViewModel = activity.settingViewModel;
                if (notifyViewModel) {
                    if (settingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }

                    settingViewModel.pushNotificationInfo(activity.getSettingConfigData(), "setSilenceTimeStart");
                } else {
                    if (settingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }

                    settingViewModel.setNotifySilenceTimeStart(timeStart);
                }


                // A value such as "07:05" would split into "07" for the hour view and "05" for the
                // minute view.
                List<String> timeSplitStart = StringsKt.split(timeStart, new String[]{":"}, false, 0);
                TextView startHoursView = activity.tvTimeStartHours;
                if (startHoursView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_time_start_hours");
                    throw null;
                }
                startHoursView.setText(timeSplitStart.get(0));
                TextView startMinutesView = activity.tvTimeStartMinutes;
                if (startMinutesView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_time_start_minutes");
                    throw null;
                }
                startMinutesView.setText(timeSplitStart.get(1));
                return;
            // Handles every mode other than 0, so any unknown value sets the end time.
            default:
                NotificationHelper.logWarning(activity.tag, "User Time picker: " + hours + ":" + minutes);
                String timeEnd = SettingsActivity.formatTime(hours, minutes);

                // As on the start path, the config changes first so that pushNotificationInfo sees
                // the new end time.
                activity.getSettingConfigData().setNotifySilenceTimeEnd(timeEnd);
// 設置用戶選擇的時間
                settingViewModel = activity.settingViewModel;
                if (notifyViewModel) {
                    if (settingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }
                    settingViewModel.pushNotificationInfo(activity.getSettingConfigData(), "setSilenceTimeEnd");
                } else {
                    if (settingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }
                    settingViewModel.setNotifySilenceTimeEnd(timeEnd);
                }

                // Reads parts 0 and 1 in the same way as on the start path.
                List<String> timeSplitEnd = StringsKt.split(timeEnd, new String[]{":"}, false, 0);
                TextView endHoursView = activity.tvTimeEndHours;
                if (endHoursView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_time_end_hours");
                    throw null;
                }
                endHoursView.setText(timeSplitEnd.get(0));
                TextView endMinutesView = activity.tvTimeEndMinutes;
                if (endMinutesView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_time_end_minutes");
                    throw null;
                }
                endMinutesView.setText(timeSplitEnd.get(1));
                return;
        }
    }
}
