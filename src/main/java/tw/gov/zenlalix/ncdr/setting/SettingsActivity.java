/*
 * Runs a settings screen for notifications: a master switch, a notify checkbox that needs location
 * permission, a GPS checkbox, a subscription switch and a silence period with a start and an end
 * time. onCreate inflates the layout, checks every required view, copies the views into fields,
 * gets or creates the SettingViewModel and attaches the listeners; onStart then reloads
 * settingConfigData from the view model and runs a one-item Rx chain that ends on the main thread.
 * bindSettings copies a config into the widgets, while updateTotalNotify and resetNotifyTime
 * change the shared settingConfigData and then either push the whole config or store single values
 * through the view model. View fields are filled in onCreate and settingConfigData in onStart, so
 * getters and methods that read them throw if they run earlier. onDestroy turns the master flag
 * off in the view model when neither the subscription switch nor the notify checkbox is checked.
 */
package tw.gov.zenlalix.ncdr.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.setting.ResultAdapter;
import app.setting.SettingViewModel;
import app.setting.SettingsActivityLambda;
import app.setting.SettingsClickListener;
import app.setting.SettingsTouchListener;
import app.setting.SettingsToggleListener;

import base.BaseActivity;
import common.Callbacks;
import app.core.AppModule;
import databinding.SettingsActivityBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import errors.ErrorConsumers;
import footer.ViewFooterBinding;
import listener.TaskFailureListener;
import app.log.NotificationHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import storage.ProxyCallback;
import app.rx.observer.OperatorWrapper;
import permission.LocationPermissions;
import app.prefs.SecurePrefs;
import app.location.LocationRepo;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import settings.SettingsStore;
import kotlin.text.StringsKt;
import toolbar.ToolbarLayoutBinding;
import ui.ViewUtils;

import java.util.concurrent.TimeUnit;

import tw.gov.zenlalix.ncdr.MainActivity;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.data.model.SettingConfigData;

/**
 * All fields are public and mutable. The listener and lambda objects built in onCreate get this
 * activity as a constructor argument together with a selector number, so they can reach these
 * fields.
 */
public final class SettingsActivity extends BaseActivity {
    /**
     * Assigned 0 in the static block at the end of the class. Because it is set there and not in
     * the declaration, it is not a compile-time constant. It is the selector passed to the
     * start-time click listener and the total-notify toggle listener; the other listeners get 1 to
     * 6.
     */
    public static final int INITIAL_VALUE;

    /**
     * Log tag for the NotificationHelper.logWarning calls in onRequestPermissionsResult and
     * bindSettings.
     */
    public final String tag = "SettingsActivity";
    /**
     * Holds the subscription made in onStart. Each onStart adds a new disposable to it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Assigned in onCreate. Every read below checks it for null and throws
     * UninitializedPropertyAccessException naming "settingViewModel", so it must not be read
     * before onCreate has reached the view-model step.
     */
    public SettingViewModel settingViewModel;
    /**
     * Built in onCreate only after every required view was found; read through getBinding.
     */
    public SettingsActivityBinding settingsActivityBinding;
    /**
     * Replaced on every onStart by viewModel.loadSettings(). updateTotalNotify, resetNotifyTime
     * and onRequestPermissionsResult change this same object, so a later push sends all of its
     * current values, including earlier changes that were stored only locally.
     */
    public SettingConfigData settingConfigData;
    /**
     * onCreate sets an unshown dialog here, so the field is non-null after onCreate.
     * onRequestPermissionsResult replaces it with the error dialog it shows.
     */
    public MaterialDialog permissionDialog;
    /**
     * onRequestPermissionsResult sets this back to false whenever a result arrives.
     */
    public boolean requestingPermission;
    /**
     * One shared instance with selector INITIAL_VALUE (0). onCreate attaches it to both the
     * start-hours and the start-minutes layouts, so a tap on either part goes to the same listener
     * object.
     */
    public final SettingsClickListener setNotifyStartListener = new SettingsClickListener(this, INITIAL_VALUE);
    /**
     * Shared in the same way by the end-hours and end-minutes layouts, with selector 1.
     */
    public final SettingsClickListener setNotifyEndListener = new SettingsClickListener(this, 1);

    /**
     * Returns the binding or, while onCreate has not yet assigned it, throws
     * UninitializedPropertyAccessException naming "settings_activity_binding". The throw null
     * after the helper is never reached; it only ends the branch.
     */
    public final SettingsActivityBinding getBinding() {
        SettingsActivityBinding binding = this.settingsActivityBinding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settings_activity_binding");
            throw null;
        }
    }

    /**
     * This field and the view fields below are plain copies of the matching binding fields, set
     * once in onCreate after the binding exists. Until then each is null, and every getter or
     * direct read checks for that.
     */
    public ConstraintLayout rootView;

    /**
     * Master switch. Its checked state drives the visibility of notifyRoot, rootSubscribe and
     * viewNotifyTime through bindSettings and updateTotalNotify.
     */
    public SwitchMaterial smTotalNotify;

    public SwitchMaterial smSubscribe;

    /**
     * Enabled state of cbGps follows the checked state of this box, both in bindSettings and after
     * a granted permission result.
     */
    public MaterialCheckBox cbNotifyEnable;

    public MaterialCheckBox cbGps;

    public ConstraintLayout rootGps;

    /**
     * bindSettings shows this button when subscription is enabled and sets it GONE otherwise.
     */
    public TextView btnSubscribeSetting;

    /**
     * The four time layouts are only click targets: both start layouts share
     * setNotifyStartListener, and both end layouts share setNotifyEndListener.
     */
    public LinearLayout llNotifyStartHours;

    public LinearLayout llNotifyStartMinutes;

    public LinearLayout llNotifyEndHours;

    public LinearLayout llNotifyEndMinutes;

    public TextView tvCleanTime;

    public TextView tvNotifyTitle;

    /**
     * Holds the binding's root2 view. When this field is null, the null checks throw with the name
     * "root_2".
     */
    public ConstraintLayout notifyRoot;

    public ConstraintLayout rootSubscribe;

    /**
     * The four time text views each show one two-digit part of the silence times. bindSettings
     * fills them by splitting the config strings, and resetNotifyTime sets each to "00".
     */
    public TextView tvTimeStartHours;

    public TextView tvTimeStartMinutes;

    public TextView tvTimeEndHours;

    public TextView tvTimeEndMinutes;

    /**
     * Shown or hidden only through setNotifyTimeVisible.
     */
    public ConstraintLayout viewNotifyTime;

    /**
     * Same pattern as getBinding: returns the checkbox or throws
     * UninitializedPropertyAccessException naming "cb_gps" before onCreate has assigned it.
     */
    public final MaterialCheckBox getCbGps() {
        MaterialCheckBox box = this.cbGps;
        if (box != null) {
            return box;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cb_gps");
            throw null;
        }
    }

    /**
     * Returns the notify checkbox or throws naming "cb_notifyEnable"; onDestroy and
     * onRequestPermissionsResult depend on it being set.
     */
    public final MaterialCheckBox getCbNotifyEnable() {
        MaterialCheckBox box = this.cbNotifyEnable;
        if (box != null) {
            return box;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cb_notifyEnable");
            throw null;
        }
    }

    /**
     * When the screen was opened with action "USER_FIRST_OPEN", back starts MainActivity with that
     * same action before finishing. Any other action, or none, just finishes this activity.
     */
    @Override
    public final void onBackPressed() {
        // Intrinsics.areEqual is null-safe, so an intent without an action compares unequal and
        // takes the plain finish path.
        if (Intrinsics.areEqual(this.getIntent().getAction(), "USER_FIRST_OPEN")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction("USER_FIRST_OPEN");
            this.startActivity(intent);
        }

        this.finish();
    }

    /**
     * Returns the subscription container or throws naming "root_subscribe"; updateTotalNotify and
     * bindSettings change its visibility.
     */
    public final ConstraintLayout getRootSubscribe() {
        ConstraintLayout layout = this.rootSubscribe;
        if (layout != null) {
            return layout;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("root_subscribe");
            throw null;
        }
    }

    /**
     * Throws naming "settingConfigData" until onStart has loaded the config, so methods that use
     * it, such as resetNotifyTime and updateTotalNotify, require onStart to have run first.
     */
    public final SettingConfigData getSettingConfigData() {
        SettingConfigData data = this.settingConfigData;
        if (data != null) {
            return data;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingConfigData");
            throw null;
        }
    }

    /**
     * Returns the subscription switch or throws naming "sm_subscribe"; onDestroy reads its checked
     * state.
     */
    public final SwitchMaterial getSmSubscribe() {
        SwitchMaterial material = this.smSubscribe;
        if (material != null) {
            return material;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sm_subscribe");
            throw null;
        }
    }

    /**
     * Returns the master switch or throws naming "sm_total_notify".
     */
    public final SwitchMaterial getSmTotalNotify() {
        SwitchMaterial material = this.smTotalNotify;
        if (material != null) {
            return material;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sm_total_notify");
            throw null;
        }
    }

    // clears the silence period; push sends the whole config, otherwise start and end are stored one by one
    public final void resetNotifyTime(boolean push) {
        // The config is changed first, so the push below sends "00:00" for both ends of the
        // period.
        this.getSettingConfigData().setNotifySilenceTimeStart("00:00");
        this.getSettingConfigData().setNotifySilenceTimeEnd("00:00");
        // Each of the four text views is checked in turn. If any is null, an exception naming that
        // view is thrown after the config was changed but before anything is sent to the view
        // model.
        TextView timeView = this.tvTimeStartHours;
        if (timeView != null) {
            timeView.setText("00");
            timeView = this.tvTimeStartMinutes;
            if (timeView != null) {
                timeView.setText("00");
                timeView = this.tvTimeEndHours;
                if (timeView != null) {
                    timeView.setText("00");
                    timeView = this.tvTimeEndMinutes;
                    if (timeView != null) {
                        timeView.setText("00");
                        SettingViewModel viewModel;
                        // With push true, the whole config goes out in a single call, and the
                        // method returns there without touching the single-value setters.
                        if (push) {
                            viewModel = this.settingViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                                throw null;
                            }
                            // Passes the string "setResetTime" with the config; updateTotalNotify
                            // passes "sm_total_notify" in the same position, so the string tells
                            // the two callers apart.
                            viewModel.pushNotificationInfo(this.getSettingConfigData(), "setResetTime");
                            return;
                        }

                        viewModel = this.settingViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                            throw null;
                        }
                        // Without push, start and end reach the view model as two separate calls,
                        // both with "00:00".
                        viewModel.setNotifySilenceTimeStart("00:00");
                        viewModel = this.settingViewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                            throw null;
                        }
                        viewModel.setNotifySilenceTimeEnd("00:00");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_time_end_minutes");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_time_end_hours");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tv_time_start_minutes");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_time_start_hours");
            throw null;
        }
    }

    /**
     * Sets the master notification flag. With push true, the whole settingConfigData goes to
     * pushNotificationInfo; otherwise only the flag is stored through setTotalNotifyEnable. After
     * that, the notify-time view, notifyRoot and rootSubscribe are all shown or all hidden. The
     * method does not call setChecked on the switch, so it does not fire the switch's own listener
     * again.
     */
    public final void updateTotalNotify(boolean isEnabled, boolean push) {
        // The flag is written into the shared config before either branch, so the pushed config
        // already carries the new value.
        this.getSettingConfigData().setTotalNotifyEnable(isEnabled);
        SettingViewModel viewModel;
        if (push) {
            viewModel = this.settingViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }

            viewModel.pushNotificationInfo(this.getSettingConfigData(), "sm_total_notify");
        } else {
            viewModel = this.settingViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }

            viewModel.setTotalNotifyEnable(isEnabled);
        }

        // Starts as VISIBLE; only the disabled branch changes it to GONE. For example, isEnabled
        // false sets viewNotifyTime, notifyRoot and rootSubscribe all to GONE.
        int visibility = ConstraintLayout.VISIBLE;
        ConstraintLayout notifyRootLayout;
        if (isEnabled) {
            // viewNotifyTime is handled through setNotifyTimeVisible, which throws naming
            // "view_notify_time" if that view is missing, before notifyRoot is checked.
            this.setNotifyTimeVisible(true);
            notifyRootLayout = this.notifyRoot;
            if (notifyRootLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("root_2");
                throw null;
            }
        } else {
            this.setNotifyTimeVisible(false);
            notifyRootLayout = this.notifyRoot;
            if (notifyRootLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("root_2");
                throw null;
            }
            visibility = ConstraintLayout.GONE;
        }
        // Both containers always get the same visibility value.
        notifyRootLayout.setVisibility(visibility);
        this.getRootSubscribe().setVisibility(visibility);
    }

    /**
     * Shows or hides viewNotifyTime, or throws naming "view_notify_time" before onCreate has
     * assigned it.
     */
    public final void setNotifyTimeVisible(boolean isVisible) {
        ConstraintLayout notifyTime = this.viewNotifyTime;
        if (notifyTime != null) {
            // GONE, not INVISIBLE, so the hidden view takes no layout space.
            int visibility = isVisible ? ConstraintLayout.VISIBLE : ConstraintLayout.GONE;
            notifyTime.setVisibility(visibility);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view_notify_time");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Requires the superclass setup before the layout is inflated and bound.
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached. The view becomes the content view only after
        // every required child is found and the fields are set.
        View root = this.getLayoutInflater().inflate(R.layout.settings_activity, null, false);
        // missingId always holds the id of the view being checked next. When a lookup returns
        // null, control drops out of the nested ifs to the throw at the end, which names exactly
        // that id; so each assignment must stay just before its lookup.
        int missingId = R.id.btn_subscribe_setting;
        TextView btnSubscribe = (TextView) ViewUtils.findChildViewById(root, R.id.btn_subscribe_setting);
        if (btnSubscribe != null) {
            missingId = R.id.cb_gps;
            MaterialCheckBox gpsBox = (MaterialCheckBox) ViewUtils.findChildViewById(root, R.id.cb_gps);
            if (gpsBox != null) {
                missingId = R.id.cb_notifyEnable;
                MaterialCheckBox notifyBox = (MaterialCheckBox) ViewUtils.findChildViewById(root, R.id.cb_notifyEnable);
                if (notifyBox != null) {
                    missingId = R.id.cl_notify;
                    // Some views, such as cl_notify and cl_subscribe, are only checked for
                    // presence and are not kept. A layout without them still fails with the
                    // missing-view exception.
                    if (ViewUtils.findChildViewById(root, R.id.cl_notify) != null) {
                        missingId = R.id.cl_subscribe;
                        if (ViewUtils.findChildViewById(root, R.id.cl_subscribe) != null) {
                            missingId = R.id.ll_notify_end_hours;
                            LinearLayout endHours = (LinearLayout) ViewUtils.findChildViewById(root, R.id.ll_notify_end_hours);
                            if (endHours != null) {
                                missingId = R.id.ll_notify_end_minutes;
                                LinearLayout endMinutes = (LinearLayout) ViewUtils.findChildViewById(root, R.id.ll_notify_end_minutes);
                                if (endMinutes != null) {
                                    missingId = R.id.ll_notify_start_hours;
                                    LinearLayout startHours = (LinearLayout) ViewUtils.findChildViewById(root, R.id.ll_notify_start_hours);
                                    if (startHours != null) {
                                        missingId = R.id.ll_notify_start_minutes;
                                        LinearLayout startMinutes = (LinearLayout) ViewUtils.findChildViewById(root, R.id.ll_notify_start_minutes);
                                        if (startMinutes != null) {
                                            missingId = R.id.root_2;
                                            ConstraintLayout notifyRootLayout = (ConstraintLayout) ViewUtils.findChildViewById(root, R.id.root_2);
                                            if (notifyRootLayout != null) {
                                                missingId = R.id.root_fcm;
                                                if (ViewUtils.findChildViewById(root, R.id.root_fcm) != null) {
                                                    missingId = R.id.root_gps;
                                                    ConstraintLayout gpsLayout = (ConstraintLayout) ViewUtils.findChildViewById(root, R.id.root_gps);
                                                    if (gpsLayout != null) {
                                                        missingId = R.id.root_subscribe;
                                                        ConstraintLayout subscribeLayout = (ConstraintLayout) ViewUtils.findChildViewById(root, R.id.root_subscribe);
                                                        if (subscribeLayout != null) {
                                                            // The inflated root itself is cast to
                                                            // ConstraintLayout, so the layout's top element must
                                                            // be one.
                                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                            missingId = R.id.sm_subscribe;
                                                            SwitchMaterial subscribeSwitch = (SwitchMaterial) ViewUtils.findChildViewById(root, R.id.sm_subscribe);
                                                            if (subscribeSwitch != null) {
                                                                missingId = R.id.sm_total_notify;
                                                                SwitchMaterial totalNotifySwitch = (SwitchMaterial) ViewUtils.findChildViewById(root, R.id.sm_total_notify);
                                                                if (totalNotifySwitch != null) {
                                                                    missingId = R.id.toolbar_layout;
                                                                    // The toolbar include is found as a plain view and
                                                                    // wrapped in its own ToolbarLayoutBinding.
                                                                    View toolbarView = ViewUtils.findChildViewById(root, R.id.toolbar_layout);
                                                                    if (toolbarView != null) {
                                                                        ToolbarLayoutBinding toolbarBinding = ToolbarLayoutBinding.bind(toolbarView);
                                                                        missingId = R.id.tv_clean_time;
                                                                        TextView cleanTime = (TextView) ViewUtils.findChildViewById(root, R.id.tv_clean_time);
                                                                        if (cleanTime != null) {
                                                                            missingId = R.id.tv_fcm;
                                                                            if (ViewUtils.findChildViewById(root, R.id.tv_fcm) != null) {
                                                                                missingId = R.id.tv_fcm_detail;
                                                                                if (ViewUtils.findChildViewById(root, R.id.tv_fcm_detail) != null) {
                                                                                    missingId = R.id.tv_gps;
                                                                                    if (ViewUtils.findChildViewById(root, R.id.tv_gps) != null) {
                                                                                        missingId = R.id.tv_gps_detail;
                                                                                        if (ViewUtils.findChildViewById(root, R.id.tv_gps_detail) != null) {
                                                                                            missingId = R.id.tv_label;
                                                                                            if (ViewUtils.findChildViewById(root, R.id.tv_label) != null) {
                                                                                                missingId = R.id.tv_notify;
                                                                                                if (ViewUtils.findChildViewById(root, R.id.tv_notify) != null) {
                                                                                                    missingId = R.id.tv_notify_title;
                                                                                                    TextView notifyTitle = (TextView) ViewUtils.findChildViewById(root, R.id.tv_notify_title);
                                                                                                    if (notifyTitle != null) {
                                                                                                        missingId = R.id.tv_subscribe;
                                                                                                        if (ViewUtils.findChildViewById(root, R.id.tv_subscribe) != null) {
                                                                                                            missingId = R.id.tv_time_end_hours;
                                                                                                            TextView endHoursText = (TextView) ViewUtils.findChildViewById(root, R.id.tv_time_end_hours);
                                                                                                            if (endHoursText != null) {
                                                                                                                missingId = R.id.tv_time_end_minutes;
                                                                                                                TextView endMinutesText = (TextView) ViewUtils.findChildViewById(root, R.id.tv_time_end_minutes);
                                                                                                                if (endMinutesText != null) {
                                                                                                                    missingId = R.id.tv_time_start_hours;
                                                                                                                    TextView startHoursText = (TextView) ViewUtils.findChildViewById(root, R.id.tv_time_start_hours);
                                                                                                                    if (startHoursText != null) {
                                                                                                                        missingId = R.id.tv_time_start_minutes;
                                                                                                                        TextView startMinutesText = (TextView) ViewUtils.findChildViewById(root, R.id.tv_time_start_minutes);
                                                                                                                        if (startMinutesText != null) {
                                                                                                                            missingId = R.id.tv_title;
                                                                                                                            if (ViewUtils.findChildViewById(root, R.id.tv_title) != null) {
                                                                                                                                missingId = R.id.view_footer;
                                                                                                                                // The footer view is cast to TextView and passed
                                                                                                                                // twice to ViewFooterBinding, as both its root and
                                                                                                                                // its content view.
                                                                                                                                View footerView = ViewUtils.findChildViewById(root, R.id.view_footer);
                                                                                                                                if (footerView != null) {
                                                                                                                                    TextView footerText = (TextView) footerView;
                                                                                                                                    ViewFooterBinding footerBinding = new ViewFooterBinding(footerText, footerText);
                                                                                                                                    // view_notify_time is the last view checked. Its id
                                                                                                                                    // goes into missingId only in the failure path
                                                                                                                                    // below, so a null here still yields the right error
                                                                                                                                    // message.
                                                                                                                                    ConstraintLayout notifyTimeLayout = (ConstraintLayout) ViewUtils.findChildViewById(root, R.id.view_notify_time);
                                                                                                                                    if (notifyTimeLayout != null) {
                                                                                                                                        // rootLayout is passed twice, as the binding root
                                                                                                                                        // and as its root view, which is why rootView and
                                                                                                                                        // root below are the same view.
                                                                                                                                        this.settingsActivityBinding = new SettingsActivityBinding(rootLayout, btnSubscribe, gpsBox, notifyBox, endHours, endMinutes, startHours, startMinutes, notifyRootLayout, gpsLayout, subscribeLayout, rootLayout, subscribeSwitch, totalNotifySwitch, toolbarBinding, cleanTime, notifyTitle, endHoursText, endMinutesText, startHoursText, startMinutesText, footerBinding, notifyTimeLayout);
                                                                                                                                        ConstraintLayout boundRootView = this.getBinding().rootView;
                                                                                                                                        // checkNotNullExpressionValue throws if the binding
                                                                                                                                        // field is null. Each copy below repeats this check
                                                                                                                                        // before assigning the field.
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundRootView, "settings_activity_binding.rootView");
                                                                                                                                        this.rootView = boundRootView;
                                                                                                                                        SwitchMaterial boundTotalNotify = this.getBinding().smTotalNotify;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundTotalNotify, "settings_activity_binding.smTotalNotify");
                                                                                                                                        this.smTotalNotify = boundTotalNotify;
                                                                                                                                        SwitchMaterial boundSubscribe = this.getBinding().smSubscribe;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundSubscribe, "settings_activity_binding.smSubscribe");
                                                                                                                                        this.smSubscribe = boundSubscribe;
                                                                                                                                        MaterialCheckBox boundNotifyEnable = this.getBinding().cbNotifyEnable;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundNotifyEnable, "settings_activity_binding.cbNotifyEnable");
                                                                                                                                        this.cbNotifyEnable = boundNotifyEnable;
                                                                                                                                        MaterialCheckBox boundGps = this.getBinding().cbGps;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundGps, "settings_activity_binding.cbGps");
                                                                                                                                        this.cbGps = boundGps;
                                                                                                                                        ConstraintLayout boundRootGps = this.getBinding().rootGps;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundRootGps, "settings_activity_binding.rootGps");
                                                                                                                                        this.rootGps = boundRootGps;
                                                                                                                                        TextView boundSubscribeSetting = this.getBinding().btnSubscribeSetting;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundSubscribeSetting, "settings_activity_binding.btnSubscribeSetting");
                                                                                                                                        this.btnSubscribeSetting = boundSubscribeSetting;
                                                                                                                                        LinearLayout boundStartHours = this.getBinding().llNotifyStartHours;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundStartHours, "settings_activity_binding.llNotifyStartHours");
                                                                                                                                        this.llNotifyStartHours = boundStartHours;
                                                                                                                                        LinearLayout boundStartMinutes = this.getBinding().llNotifyStartMinutes;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundStartMinutes, "settings_activity_binding.llNotifyStartMinutes");
                                                                                                                                        this.llNotifyStartMinutes = boundStartMinutes;
                                                                                                                                        LinearLayout boundEndHours = this.getBinding().llNotifyEndHours;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundEndHours, "settings_activity_binding.llNotifyEndHours");
                                                                                                                                        this.llNotifyEndHours = boundEndHours;
                                                                                                                                        LinearLayout boundEndMinutes = this.getBinding().llNotifyEndMinutes;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundEndMinutes, "settings_activity_binding.llNotifyEndMinutes");
                                                                                                                                        this.llNotifyEndMinutes = boundEndMinutes;
                                                                                                                                        TextView boundCleanTime = this.getBinding().tvCleanTime;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundCleanTime, "settings_activity_binding.tvCleanTime");
                                                                                                                                        this.tvCleanTime = boundCleanTime;
                                                                                                                                        TextView boundNotifyTitle = this.getBinding().tvNotifyTitle;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundNotifyTitle, "settings_activity_binding.tvNotifyTitle");
                                                                                                                                        this.tvNotifyTitle = boundNotifyTitle;
                                                                                                                                        ConstraintLayout boundRoot2 = this.getBinding().root2;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundRoot2, "settings_activity_binding.root2");
                                                                                                                                        this.notifyRoot = boundRoot2;
                                                                                                                                        ConstraintLayout boundRootSubscribe = this.getBinding().rootSubscribe;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundRootSubscribe, "settings_activity_binding.rootSubscribe");
                                                                                                                                        this.rootSubscribe = boundRootSubscribe;
                                                                                                                                        TextView boundTimeStartHours = this.getBinding().tvTimeStartHours;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundTimeStartHours, "settings_activity_binding.tvTimeStartHours");
                                                                                                                                        this.tvTimeStartHours = boundTimeStartHours;
                                                                                                                                        TextView boundTimeStartMinutes = this.getBinding().tvTimeStartMinutes;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundTimeStartMinutes, "settings_activity_binding.tvTimeStartMinutes");
                                                                                                                                        this.tvTimeStartMinutes = boundTimeStartMinutes;
                                                                                                                                        TextView boundTimeEndHours = this.getBinding().tvTimeEndHours;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundTimeEndHours, "settings_activity_binding.tvTimeEndHours");
                                                                                                                                        this.tvTimeEndHours = boundTimeEndHours;
                                                                                                                                        TextView boundTimeEndMinutes = this.getBinding().tvTimeEndMinutes;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundTimeEndMinutes, "settings_activity_binding.tvTimeEndMinutes");
                                                                                                                                        this.tvTimeEndMinutes = boundTimeEndMinutes;
                                                                                                                                        ConstraintLayout boundNotifyTime = this.getBinding().viewNotifyTime;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundNotifyTime, "settings_activity_binding.viewNotifyTime");
                                                                                                                                        this.viewNotifyTime = boundNotifyTime;
                                                                                                                                        // setContentView runs only after all view fields are
                                                                                                                                        // set, so no listener can run against unset fields.
                                                                                                                                        this.setContentView(this.getBinding().root);
                                                                                                                                        ToolbarLayoutBinding boundToolbar = this.getBinding().toolbarLayout;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundToolbar, "settings_activity_binding.toolbarLayout");
                                                                                                                                        // The toolbar gets the settings title string
                                                                                                                                        // resource.
                                                                                                                                        ViewUtils.setupToolbar(this, boundToolbar, R.string.title_activity_settings);
                                                                                                                                        ViewFooterBinding boundFooter = this.getBinding().viewFooter;
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(boundFooter, "settings_activity_binding.viewFooter");
                                                                                                                                        ViewUtils.setupFooter(this, boundFooter);
                                                                                                                                        // These dependencies come from static AppModule
                                                                                                                                        // members and are needed only if no stored view
                                                                                                                                        // model exists yet.
                                                                                                                                        SettingsStore settingsStore = AppModule.getSettingsStore();
                                                                                                                                        LocationRepo weatherNotifyRepository = AppModule.repository;
                                                                                                                                        SecurePrefs appPreferencesHelper = AppModule.settingsStore;
                                                                                                                                        // Both checks throw if AppModule has not set these
                                                                                                                                        // members, even when an existing view model would be
                                                                                                                                        // reused.
                                                                                                                                        Intrinsics.checkNotNullParameter(weatherNotifyRepository, "weatherNotifyRepository");
                                                                                                                                        Intrinsics.checkNotNullParameter(appPreferencesHelper, "appPreferencesHelper");
                                                                                                                                        // reuse the SettingViewModel kept in this activity's store, or create and store a new one
                                                                                                                                        ViewModelStore viewModelStore = this.getViewModelStore();
                                                                                                                                        String canonicalName = SettingViewModel.class.getCanonicalName();
                                                                                                                                        if (canonicalName == null) {
                                                                                                                                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                                                                                                        }
                                                                                                                                        // This is the same default key ViewModelProvider
                                                                                                                                        // uses. For the class app.setting.SettingViewModel,
                                                                                                                                        // the key is
                                                                                                                                        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.setting.SettingViewModel".
                                                                                                                                        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
                                                                                                                                        ViewModel viewModel = viewModelStore.get(key);
                                                                                                                                        // isInstance is false for null, so both an empty
                                                                                                                                        // slot and a value of another type lead to creating
                                                                                                                                        // and storing a new view model.
                                                                                                                                        if (!SettingViewModel.class.isInstance(viewModel)) {
                                                                                                                                            viewModel = new SettingViewModel(settingsStore, weatherNotifyRepository, appPreferencesHelper);
                                                                                                                                            viewModelStore.put(key, viewModel);
                                                                                                                                        }
                                                                                                                                        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026ingViewModel::class.java)");
                                                                                                                                        SettingViewModel createdViewModel = (SettingViewModel) viewModel;
                                                                                                                                        this.settingViewModel = createdViewModel;
                                                                                                                                        // Error messages are observed with this activity as
                                                                                                                                        // owner and handled by TaskFailureListener with
                                                                                                                                        // selector 13.
                                                                                                                                        createdViewModel.errorMessage.observe(this, new TaskFailureListener(13, this));
                                                                                                                                        SettingViewModel currentViewModel = this.settingViewModel;
                                                                                                                                        if (currentViewModel == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // Success messages are handled by ProxyCallback with
                                                                                                                                        // selector 25, which is not given this activity.
                                                                                                                                        currentViewModel.successMessage.observe(this, new ProxyCallback(25));
                                                                                                                                        // Both switches use the same thumb and track
                                                                                                                                        // drawables.
                                                                                                                                        this.getSmTotalNotify().setThumbResource(R.drawable.ex1_switch_thumb);
                                                                                                                                        this.getSmTotalNotify().setTrackResource(R.drawable.ex1_switch_track);
                                                                                                                                        this.getSmSubscribe().setThumbResource(R.drawable.ex1_switch_thumb);
                                                                                                                                        this.getSmSubscribe().setTrackResource(R.drawable.ex1_switch_track);
                                                                                                                                        // Listeners are attached only after the view model
                                                                                                                                        // exists, so a handler that reads settingViewModel
                                                                                                                                        // finds it set.
                                                                                                                                        this.getSmTotalNotify().setOnCheckedChangeListener(new SettingsToggleListener(this, INITIAL_VALUE));
                                                                                                                                        this.getCbNotifyEnable().setOnClickListener(new SettingsClickListener(this, 2));
                                                                                                                                        // The notify checkbox gets a touch listener in
                                                                                                                                        // addition to its click listener. The touch listener
                                                                                                                                        // sees the touch before any click is reported.
                                                                                                                                        this.getCbNotifyEnable().setOnTouchListener(new SettingsTouchListener(this));
                                                                                                                                        this.getCbGps().setOnClickListener(new SettingsClickListener(this, 3));
                                                                                                                                        this.getSmSubscribe().setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
                                                                                                                                        TextView subscribeButton = this.btnSubscribeSetting;
                                                                                                                                        if (subscribeButton == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("btn_subscribe_setting");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // Subscription settings button, selector 4.
                                                                                                                                        subscribeButton.setOnClickListener(new SettingsClickListener(this, 4));
                                                                                                                                        LinearLayout timeLayout = this.llNotifyStartHours;
                                                                                                                                        if (timeLayout == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("ll_notify_start_hours");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // The same listener instance is reused on both start
                                                                                                                                        // layouts, and setNotifyEndListener on both end
                                                                                                                                        // layouts below.
                                                                                                                                        timeLayout.setOnClickListener(this.setNotifyStartListener);
                                                                                                                                        timeLayout = this.llNotifyStartMinutes;
                                                                                                                                        if (timeLayout == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("ll_notify_start_minutes");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        timeLayout.setOnClickListener(this.setNotifyStartListener);
                                                                                                                                        timeLayout = this.llNotifyEndHours;
                                                                                                                                        if (timeLayout == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("ll_notify_end_hours");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        timeLayout.setOnClickListener(this.setNotifyEndListener);
                                                                                                                                        timeLayout = this.llNotifyEndMinutes;
                                                                                                                                        if (timeLayout == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("ll_notify_end_minutes");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        timeLayout.setOnClickListener(this.setNotifyEndListener);
                                                                                                                                        TextView cleanTimeButton = this.tvCleanTime;
                                                                                                                                        if (cleanTimeButton == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("tv_clean_time");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // Clean-time text, selector 5; the notify title text
                                                                                                                                        // uses selector 6 below.
                                                                                                                                        cleanTimeButton.setOnClickListener(new SettingsClickListener(this, 5));
                                                                                                                                        TextView notifyTitleButton = this.tvNotifyTitle;
                                                                                                                                        if (notifyTitleButton == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("tv_notify_title");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        notifyTitleButton.setOnClickListener(new SettingsClickListener(this, 6));
                                                                                                                                        currentViewModel = this.settingViewModel;
                                                                                                                                        if (currentViewModel == null) {
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // When the view model reports notifyEnabled false, a
                                                                                                                                        // dialog about the background permission is shown
                                                                                                                                        // once here at creation.
                                                                                                                                        if (!currentViewModel.notifyEnabled) {
                                                                                                                                            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
                                                                                                                                            // Not cancelable, so the user can leave it only
                                                                                                                                            // through its positive button, which is handled by
                                                                                                                                            // SettingsActivityLambda with selector 2.
                                                                                                                                            dialog.setCancelable(false);
                                                                                                                                            dialog.title(null, this.getResources().getString(R.string.setting_page_background_permission_dialog_title));
                                                                                                                                            dialog.message(null, this.getResources().getString(R.string.setting_page_background_permission_dialog_message), null);
                                                                                                                                            dialog.positiveButton(null, this.getResources().getString(R.string.setting_page_background_permission_dialog_positiveButton), new SettingsActivityLambda(this, 2));
                                                                                                                                            dialog.show();
                                                                                                                                        }
                                                                                                                                        // Set on every successful onCreate, whether or not
                                                                                                                                        // the dialog above was shown. It is a separate
                                                                                                                                        // dialog and is not shown here.
                                                                                                                                        this.permissionDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
                                                                                                                                        return;
                                                                                                                                    }
                                                                                                                                    // Reached only when view_notify_time is missing;
                                                                                                                                    // falls through to the throw below with this id.
                                                                                                                                    missingId = R.id.view_notify_time;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id into its full resource name for the message. This line and
        // the throw after it run only when some required view was missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // The superclass runs first. The getters below still work because the view fields stay set
        // after destroy.
        super.onDestroy();
        // If both the subscription switch and the notify checkbox are unchecked, the master flag
        // is turned off through the view model's single-value setter. settingConfigData is not
        // changed and nothing is pushed.
        if (!this.getSmSubscribe().isChecked() && !this.getCbNotifyEnable().isChecked()) {
            SettingViewModel viewModel = this.settingViewModel;
            if (viewModel != null) {
                viewModel.setTotalNotifyEnable(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // The superclass gets the result first; the rest of this method acts on its own checks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String logTag = tag;
        // The request code, each permission name and each grant result are logged as warnings with
        // their index.
        NotificationHelper.logWarning(logTag, "onRequestPermissionsResult " + requestCode + " ");
        // requestingPermission is false after every result, granted or not.
        this.requestingPermission = false;

        for (int index = 0; index < permissions.length; ++index) {
            NotificationHelper.logWarning(logTag, "permissions " + index + " " + permissions[index]);
        }

        for (int index = 0; index < grantResults.length; ++index) {
            NotificationHelper.logWarning(logTag, "grantResults " + index + " " + grantResults[index]);
        }

        // Decides from the current permission state, not from grantResults, so any result that
        // arrives while location permission is already held takes this branch, whatever its
        // request code.
        if (LocationPermissions.checkLocationPermission(this)) {
            // Checks the notify box and enables the GPS box, the same state that bindSettings sets
            // for a config with notify enabled.
            this.getCbNotifyEnable().setChecked(true);
            this.getCbGps().setEnabled(true);
            // The new value goes into the shared config and is written to preferences directly,
            // not through a view-model method.
            this.getSettingConfigData().setNotifyEnable(this.getCbNotifyEnable().isChecked());
            SettingViewModel viewModel = this.settingViewModel;
            if (viewModel != null) {
                boolean checked = this.getCbNotifyEnable().isChecked();
                SecurePrefs prefs = viewModel.preferencesHelper;
                // The boolean goes to SecurePrefs' SharedPreferences under keyNotifyEnabled;
                // apply() commits in memory at once and writes to disk asynchronously.
                prefs.preferences.edit().putBoolean(prefs.keyNotifyEnabled, checked).apply();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }
        } else if (requestCode == LocationPermissions.REQUEST_CODE && grantResults.length > 2 && grantResults[2] != PackageManager.PERMISSION_GRANTED) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, this.getResources().getString(R.string.setting_page_background_permission_error_dialog_title));
            dialog.message(null, this.getResources().getString(R.string.setting_page_background_permission_error_dialog_message), null);
            String positiveText = this.getResources().getString(R.string.setting_page_background_permission_error_dialog_positiveButton);
            // The positive button is handled by SettingsActivityLambda with selector 3.
            dialog.positiveButton(null, positiveText, new SettingsActivityLambda(this, 3));
            String negativeText = this.getResources().getString(R.string.setting_page_background_permission_error_dialog_negativeButton);
            // The negative button uses the shared Callbacks.NEGATIVE_CLICK_LISTENER.
            dialog.negativeButton(null, negativeText, Callbacks.NEGATIVE_CLICK_LISTENER);
            dialog.show();
            // The dialog that was shown is kept here and replaces the one set in onCreate.
            this.permissionDialog = dialog;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        SettingViewModel viewModel = this.settingViewModel;
        if (viewModel != null) {
            // The config is reloaded on every start, replacing any local changes to the previous
            // object. It is set before the Rx chain below, so the chain's result handler on the
            // main thread sees the new config.
            this.settingConfigData = viewModel.loadSettings();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }

        // A single item 0 with a zero-second delay. delay without a scheduler argument emits on
        // RxJava's computation scheduler, so even this delay hands the item to another thread.
        Observable delayed = Observable.just(0).delay(0L, TimeUnit.SECONDS);
        AppModule.getSettingsStore();
        // subscribeOn(io) makes the subscription, and the emission of the item, start on the IO
        // scheduler.
        Observable onIo = delayed.subscribeOn(Schedulers.io());
        ResultAdapter mapper = new ResultAdapter(Callbacks.DEFAULT_MAPPER, 4);
        // The item passes through OperatorWrapper with a ResultAdapter built from
        // Callbacks.DEFAULT_MAPPER with selector 4.
        Observable mapped = new OperatorWrapper(onIo, mapper, 2);
        AppModule.getSettingsStore();
        // observeOn moves delivery to the Android main thread, so the result handler may touch
        // views.
        Observable onMain = mapped.observeOn(AndroidSchedulers.mainThread());
        SettingsActivityLambda onResult = new SettingsActivityLambda(this, 4);
        // Results go to SettingsActivityLambda with selector 4, wrapped in ResultAdapter with
        // selector 5; errors go to ErrorConsumers.ERROR_HANDLER.
        Disposable disposable = onMain.subscribe(new ResultAdapter(onResult, 5), ErrorConsumers.ERROR_HANDLER);
        this.disposables.add(disposable);
    }

    static {
        // Sets INITIAL_VALUE to 0 when the class loads, before either listener field that uses it
        // is created.
        INITIAL_VALUE = 0;
    }

    /**
     * Static and given the activity explicitly, so code outside the activity, such as a callback,
     * can call it. The four time text views are checked in turn, and the method throws naming the
     * first unset one. The silence strings must contain ":", since part 1 is read after splitting.
     * The switches are set with setChecked, which fires the toggle listeners attached in onCreate
     * whenever the checked state actually changes.
     */
    public static final void bindSettings(SettingsActivity activity, SettingConfigData settingConfigData) {
        TextView textView = activity.tvTimeStartHours;
        if (textView != null) {
            // With ignoreCase false and limit 0 (no limit), "22:30" splits into ["22", "30"]:
            // index 0 goes to the hours view and index 1 to the minutes view.
            textView.setText(StringsKt.split(settingConfigData.getNotifySilenceTimeStart(), new String[]{":"}, false, 0).get(0));
            textView = activity.tvTimeStartMinutes;
            if (textView != null) {
                textView.setText(StringsKt.split(settingConfigData.getNotifySilenceTimeStart(), new String[]{":"}, false, 0).get(1));
                textView = activity.tvTimeEndHours;
                if (textView != null) {
                    textView.setText(StringsKt.split(settingConfigData.getNotifySilenceTimeEnd(), new String[]{":"}, false, 0).get(0));
                    textView = activity.tvTimeEndMinutes;
                    if (textView != null) {
                        textView.setText(StringsKt.split(settingConfigData.getNotifySilenceTimeEnd(), new String[]{":"}, false, 0).get(1));
                        // The four config flags are logged as warnings before the widgets are
                        // updated.
                        String totalMessage = "settingConfigData.totalNotifyEnable " + settingConfigData.getTotalNotifyEnable();
                        String logTag = activity.tag;
                        NotificationHelper.logWarning(logTag, totalMessage);
                        NotificationHelper.logWarning(logTag, "settingConfigData.notifyEnable " + settingConfigData.getNotifyEnable());
                        NotificationHelper.logWarning(logTag, "settingConfigData.gpsEnable " + settingConfigData.getGpsEnable());
                        NotificationHelper.logWarning(logTag, "settingConfigData.subscribeEnable " + settingConfigData.getSubscribeEnable());
                        ConstraintLayout notifyRootLayout;
                        // A true master flag shows viewNotifyTime, notifyRoot and rootSubscribe
                        // and checks the switch; false hides all three with GONE and unchecks it,
                        // matching updateTotalNotify.
                        if (settingConfigData.getTotalNotifyEnable()) {
                            activity.setNotifyTimeVisible(true);
                            notifyRootLayout = activity.notifyRoot;
                            if (notifyRootLayout != null) {
                                notifyRootLayout.setVisibility(ConstraintLayout.VISIBLE);
                                activity.getRootSubscribe().setVisibility(ConstraintLayout.VISIBLE);
                                activity.getSmTotalNotify().setChecked(true);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("root_2");
                                throw null;
                            }
                        } else {
                            activity.setNotifyTimeVisible(false);
                            notifyRootLayout = activity.notifyRoot;
                            if (notifyRootLayout != null) {
                                notifyRootLayout.setVisibility(ConstraintLayout.GONE);
                                activity.getRootSubscribe().setVisibility(ConstraintLayout.GONE);
                                activity.getSmTotalNotify().setChecked(false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("root_2");
                                throw null;
                            }
                        }

                        // The GPS box is enabled only while notify is enabled. Its checked value
                        // below is set from gpsEnable either way, so a disabled box can still show
                        // as checked.
                        if (settingConfigData.getNotifyEnable()) {
                            activity.getCbNotifyEnable().setChecked(true);
                            activity.getCbGps().setEnabled(true);
                        } else {
                            activity.getCbNotifyEnable().setChecked(false);
                            activity.getCbGps().setEnabled(false);
                        }

                        activity.getCbGps().setChecked(settingConfigData.getGpsEnable());
                        TextView subscribeButton;
                        // The subscription switch and the visibility of its settings button always
                        // follow the same flag.
                        if (settingConfigData.getSubscribeEnable()) {
                            activity.getSmSubscribe().setChecked(true);
                            subscribeButton = activity.btnSubscribeSetting;
                            if (subscribeButton != null) {
                                subscribeButton.setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btn_subscribe_setting");
                                throw null;
                            }
                        } else {
                            activity.getSmSubscribe().setChecked(false);
                            subscribeButton = activity.btnSubscribeSetting;
                            if (subscribeButton != null) {
                                subscribeButton.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("btn_subscribe_setting");
                                throw null;
                            }
                        }

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_time_end_minutes");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_time_end_hours");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tv_time_start_minutes");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_time_start_hours");
            throw null;
        }
    }

    // builds "HH:mm"; hours and minutes below 10 get a leading zero
    public static String formatTime(int hour, int minute) {
        // Minutes below 10 get their "0" because Integer 5 would print as "5". For example,
        // formatTime(14, 0) gives "14:00" and formatTime(23, 5) gives "23:05".
        Object minuteTime = minute < 10 ? "0" + minute : Integer.valueOf(minute);
        // Hours use the same rule as minutes, so formatTime(7, 30) gives "07:30". Each part is
        // either a String or a boxed Integer, so both are kept as Object.
        Object hourTime = hour < 10 ? "0" + hour : Integer.valueOf(hour);
        // String.valueOf on the hour part and string concatenation on the minute part print either
        // kind the same way.
        return String.valueOf(hourTime) + ":" + minuteTime;
    }
}
