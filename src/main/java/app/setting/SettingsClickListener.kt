/*
 * Handles taps on the controls of SettingsActivity, with the constructor's actionId choosing the
 * branch, and works directly on the activity's views, its settingConfigData and the preferences
 * behind settingViewModel. The two time branches hand off to SettingsTimeListener through a
 * TimePickerDialog, so the chosen time is stored there rather than here. The checkbox branches
 * keep settingConfigData and SharedPreferences in step, and the notify checkbox also drives the
 * GPS controls and the total switch. The same active-network test is repeated in three branches,
 * and it runs only when subscription is on.
 */
package app.setting

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.format.DateFormat
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast
import app.clipboard.CopyClickListener
import app.core.AppModule
import com.afollestad.materialdialogs.MaterialDialog
import app.log.NotificationHelper
import tw.gov.zenlalix.ncdr.R
import tw.gov.zenlalix.ncdr.setting.SettingsActivity
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity

/**
 * One listener class shared by several views, with actionId selecting the behaviour. 0 edits
 * silence start, 1 edits silence end, 2 is the notify checkbox, 3 the GPS checkbox, 4 the
 * subscribe settings button and 5 the time reset. Any other id shows the FCM token dialog.
 */
internal class SettingsClickListener(
    private val activity: SettingsActivity,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                NotificationHelper.logWarning(activity.tag, "tv_notify_silence_time_start")

                // The network test runs only while subscription is enabled, so with subscription
                // off the picker opens even when offline.
                if (activity.settingConfigData.subscribeEnable) {
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetwork
                    // True only when there is an active network whose capabilities report Wi-Fi,
                    // cellular, Ethernet or Bluetooth transport; null capabilities fall through to
                    // false through the elvis operator.
                    val isNetworkAvailable =
                        network != null && cm.getNetworkCapabilities(network)?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        } ?: false

                    if (isNetworkAvailable.not()) {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.setting_page_toast_message_subscribe_network_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Returns before the picker is built, so nothing in the config or
                        // preferences changes.
                        return
                    }
                }

                // The subscription flag is read after the check passes and given to
                // SettingsTimeListener; the trailing 0 tells it which of the two times is being
                // set.
                val subscribeEnable = activity.settingConfigData.subscribeEnable
                // The stored value must split into at least two parts on ':' or the destructuring
                // throws, and each part must parse as an integer; for example " 22:30 " is trimmed
                // to "22:30" and opens the picker at 22 and 30, and any part after the second is
                // ignored.
                val (hour, minute) = activity.settingConfigData.notifySilenceTimeStart.trim().split(":")
                TimePickerDialog(
                    activity,
                    SettingsTimeListener(activity, subscribeEnable, 0),
                    hour.toInt(),
                    minute.toInt(),
                    DateFormat.is24HourFormat(activity)
                ).show()
            }

            1 -> {
                NotificationHelper.logWarning(activity.tag, "tv_notify_silence_time_end")

                if (activity.settingConfigData.subscribeEnable) {
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetwork
                    val isNetworkAvailable =
                        network != null && cm.getNetworkCapabilities(network)?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        } ?: false

                    if (isNetworkAvailable.not()) {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.setting_page_toast_message_subscribe_network_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                val subscribeEnable = activity.settingConfigData.subscribeEnable
                // Same flow as the start time, but it reads notifySilenceTimeEnd and passes 1 to
                // the time listener.
                val (hour, minute) = activity.settingConfigData.notifySilenceTimeEnd.trim().split(":")
                TimePickerDialog(
                    activity,
                    SettingsTimeListener(activity, subscribeEnable, 1),
                    hour.toInt(),
                    minute.toInt(),
                    DateFormat.is24HourFormat(activity)
                ).show()
            }

            2 -> {
                // Starting the transition before the visibility and enabled changes lets those
                // changes animate inside rootView.
                TransitionManager.beginDelayedTransition(activity.rootView)// animation start
                // isChecked already holds the new state when onClick runs, so this branches on the
                // value the user has just set.
                if (activity.cbNotifyEnable.isChecked) {
                    activity.cbGps.isEnabled = true
                    activity.rootGps.visibility = View.VISIBLE
                } else {
                    activity.cbGps.isEnabled = false
                    // The total switch is forced off only when the subscription switch is off as
                    // well, so it stays on while either kind of notification is still enabled.
                    if (!activity.smSubscribe.isChecked)
                        activity.run {
                            smTotalNotify.isChecked = false
                            updateTotalNotify(smTotalNotify.isChecked, smSubscribe.isChecked)
                        }
                }

                // The in-memory config and the stored preference are both updated; apply() commits
                // the preference without blocking the click.
                activity.settingConfigData.notifyEnable = activity.cbNotifyEnable.isChecked
                activity.settingViewModel.preferencesHelper.run {
                    preferences.edit().putBoolean(keyNotifyEnabled, activity.cbNotifyEnable.isChecked).apply()
                }
            }

            3 -> {
                NotificationHelper.logWarning(activity.tag, "cb_gps statue ${activity.cbGps.isChecked}")
                // Mirrors the notify checkbox handling: the config field and the keyGpsEnabled
                // preference both take the checkbox's new state.
                activity.settingConfigData.gpsEnable = activity.cbGps.isChecked
                activity.settingViewModel.preferencesHelper.run {
                    preferences.edit().putBoolean(keyGpsEnabled, activity.cbGps.isChecked).apply()
                }
            }

            4 -> {
                // Opening SubscribeActivity depends on the switch's current state, not on
                // settingConfigData.subscribeEnable.
                if (!activity.smSubscribe.isChecked) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.setting_page_btn_subscribe_check_message),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.startActivity(Intent(activity, SubscribeActivity::class.java))
                }
            }

            5 -> {
                // With subscription on, the reset needs a network and resetNotifyTime gets true;
                // with it off, the reset runs with no network check and gets false.
                if (activity.settingConfigData.subscribeEnable) {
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
                        activity.resetNotifyTime(true)
                    } else {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.setting_page_toast_message_subscribe_network_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    activity.resetNotifyTime(false)
                }
            }

            else -> {
                // The same token string is both the dialog's message and the text that
                // CopyClickListener receives for the copy button.
                val fcmToken = AppModule.settingsStore.getFcmToken()
                val dialog = MaterialDialog(activity)
                dialog.message(text = fcmToken)
                // The null resource id means the button label comes from the string passed next.
                dialog.positiveButton(null,
                    activity.resources.getString(R.string.show_notify_copy),
                    CopyClickListener(
                        activity,
                        fcmToken
                    )
                )
                dialog.show()
            }
        }
    }
}
