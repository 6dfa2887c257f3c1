/*
 * Holds the views of the settings screen as final fields that only the constructor fills. It has
 * no inflate or bind of its own, so whoever builds it must look up each view and pass it in. The
 * fields fall into the subscription row (rootSubscribe, smSubscribe, btnSubscribeSetting), the GPS
 * row (rootGps, cbGps), the notification switches and the notify-time block, plus the nested
 * toolbar and footer bindings.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import footer.ViewFooterBinding;
import toolbar.ToolbarLayoutBinding;

/**
 * View binding of layout settings_activity: one field per view that SettingsActivity keeps, in the
 * order SettingsActivity.onCreate passes them.
 */
public final class SettingsActivityBinding {
    public final ConstraintLayout root;
    public final TextView btnSubscribeSetting;
    public final MaterialCheckBox cbGps;
    public final MaterialCheckBox cbNotifyEnable;
    /**
     * The four ll fields are the containers of the notify-time pickers, and the four tvTime fields
     * below are their texts. Each start/end and hours/minutes combination has one of each, so
     * adding a picker means a new pair of fields and constructor parameters.
     */
    public final LinearLayout llNotifyEndHours;
    public final LinearLayout llNotifyEndMinutes;
    public final LinearLayout llNotifyStartHours;
    public final LinearLayout llNotifyStartMinutes;
    public final ConstraintLayout root2;
    public final ConstraintLayout rootGps;
    public final ConstraintLayout rootSubscribe;
    public final ConstraintLayout rootView;
    public final SwitchMaterial smSubscribe;
    public final SwitchMaterial smTotalNotify;
    public final ToolbarLayoutBinding toolbarLayout;
    public final TextView tvCleanTime;
    public final TextView tvNotifyTitle;
    public final TextView tvTimeEndHours;
    public final TextView tvTimeEndMinutes;
    public final TextView tvTimeStartHours;
    public final TextView tvTimeStartMinutes;
    public final ViewFooterBinding viewFooter;
    public final ConstraintLayout viewNotifyTime;

    /**
     * Copies each argument to the field of the same name without checks, so a null view shows up
     * only when a caller uses that field. Parameters of the same type sit next to each other, so
     * swapping two arguments in the caller still compiles and binds the wrong view.
     */
    public SettingsActivityBinding(ConstraintLayout root, TextView btnSubscribeSetting, MaterialCheckBox cbGps, MaterialCheckBox cbNotifyEnable, LinearLayout llNotifyEndHours, LinearLayout llNotifyEndMinutes, LinearLayout llNotifyStartHours, LinearLayout llNotifyStartMinutes, ConstraintLayout root2, ConstraintLayout rootGps, ConstraintLayout rootSubscribe, ConstraintLayout rootView, SwitchMaterial smSubscribe, SwitchMaterial smTotalNotify, ToolbarLayoutBinding toolbarLayout, TextView tvCleanTime, TextView tvNotifyTitle, TextView tvTimeEndHours, TextView tvTimeEndMinutes, TextView tvTimeStartHours, TextView tvTimeStartMinutes, ViewFooterBinding viewFooter, ConstraintLayout viewNotifyTime) {
        this.root = root;
        this.btnSubscribeSetting = btnSubscribeSetting;
        this.cbGps = cbGps;
        this.cbNotifyEnable = cbNotifyEnable;
        this.llNotifyEndHours = llNotifyEndHours;
        this.llNotifyEndMinutes = llNotifyEndMinutes;
        this.llNotifyStartHours = llNotifyStartHours;
        this.llNotifyStartMinutes = llNotifyStartMinutes;
        this.root2 = root2;
        this.rootGps = rootGps;
        this.rootSubscribe = rootSubscribe;
        this.rootView = rootView;
        this.smSubscribe = smSubscribe;
        this.smTotalNotify = smTotalNotify;
        this.toolbarLayout = toolbarLayout;
        this.tvCleanTime = tvCleanTime;
        this.tvNotifyTitle = tvNotifyTitle;
        this.tvTimeEndHours = tvTimeEndHours;
        this.tvTimeEndMinutes = tvTimeEndMinutes;
        this.tvTimeStartHours = tvTimeStartHours;
        this.tvTimeStartMinutes = tvTimeStartMinutes;
        this.viewFooter = viewFooter;
        this.viewNotifyTime = viewNotifyTime;
    }
}
