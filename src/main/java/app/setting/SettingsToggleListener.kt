/*
 * Responds to two switches on SettingsActivity: actionId 0 covers the total-notification switch,
 * and any other value covers the subscription switch, as shown by which switch each branch
 * reverts. Both branches check for an active network using the same transport test as
 * SettingsClickListener. On success they update settingConfigData and call
 * activity.updateTotalNotify, and the subscription branch also sends the config through
 * settingViewModel.pushNotificationInfo. On failure they set the switch back to the value held in
 * settingConfigData and show a toast.
 */
package app.setting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.transition.TransitionManager
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import app.log.NotificationHelper
import tw.gov.zenlalix.ncdr.R
import tw.gov.zenlalix.ncdr.setting.SettingsActivity

class SettingsToggleListener(
    private val activity: SettingsActivity,
    private val actionId: Int,
) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        when (actionId) {
            0 -> {
                TransitionManager.beginDelayedTransition(activity.rootView)// animation start

                // The network is needed only while the subscription switch is on; with it off, the
                // total switch changes offline and updateTotalNotify gets the stored subscription
                // flag.
                if (activity.smSubscribe.isChecked) { // subscribe switch ON
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetwork
                    val isNetworkAvailable =
                        network != null && cm.getNetworkCapabilities(network)?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        } ?: false

                    if (isNetworkAvailable) { // to subscribe
                        // The subscription switch is on in this branch, so this sets
                        // subscribeEnable to true.
                        activity.settingConfigData.subscribeEnable = activity.smSubscribe.isChecked
                        activity.updateTotalNotify(checked, activity.smSubscribe.isChecked)
                    } else { // error
                        // The total switch goes back to its stored value; setting isChecked on a
                        // CompoundButton fires its change listener again if the value actually
                        // changes.
                        activity.smTotalNotify.isChecked = activity.settingConfigData.totalNotifyEnable
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.setting_page_toast_message_network_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else { // subscribe switch OFF
                    activity.updateTotalNotify(checked, activity.settingConfigData.subscribeEnable)
                }

                NotificationHelper.logWarning(activity.tag, "switch_notify_weather")
            }

            else -> {
                TransitionManager.beginDelayedTransition(activity.rootView)// animation start

                // This branch tests the network before any state changes, so offline toggles never
                // change the config or reach pushNotificationInfo.
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                val isNetworkAvailable =
                    network != null && cm.getNetworkCapabilities(network)?.run {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    } ?: false

                if (isNetworkAvailable) {
                    if (checked) {
                        activity.btnSubscribeSetting.visibility = View.VISIBLE
                    } else {
                        activity.btnSubscribeSetting.visibility = View.GONE
                        // Turning subscription off while the notify checkbox is also off forces
                        // the total switch off, which matches what the notify checkbox does in
                        // SettingsClickListener.
                        if (!activity.cbNotifyEnable.isChecked)
                            activity.run {
                                smTotalNotify.isChecked = false
                                updateTotalNotify(smTotalNotify.isChecked, checked)
                            }
                    }
                    // The config field is set after the view updates so that the pushed config
                    // carries the new subscription state.
                    activity.settingConfigData.subscribeEnable = activity.smSubscribe.isChecked

                    NotificationHelper.logWarning(activity.tag, "SettingViewModel subscribeEnable ${activity.settingConfigData.subscribeEnable}")
                    // The "sm_subscribe" string is passed to pushNotificationInfo along with the
                    // whole config.
                    activity.settingViewModel.pushNotificationInfo(activity.settingConfigData, "sm_subscribe")
                } else {
                    // Puts the switch back to its stored state, so what is shown stays equal to
                    // settingConfigData.subscribeEnable.
                    activity.smSubscribe.isChecked = activity.settingConfigData.subscribeEnable

                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.setting_page_toast_message_network_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
