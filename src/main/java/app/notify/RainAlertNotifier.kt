/*
 * Decides from fetched weather data whether to post a rain alert and, if so, shows one
 * notification that opens the monitor web view with its parent stack. invoke fetches weather info,
 * evaluates the rainfall rule, picks a title from the scenario, posts the notification under a
 * fixed id and then stores the alert location in the repository. Foreground state is stopped after
 * all of this, whether or not an alert was shown.
 */
package app.notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.core.AppModule
import util.Utils
import app.weather.WeatherNotifyChecker
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import android.app.PendingIntent
import tw.gov.zenlalix.ncdr.R
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario
import tw.gov.zenlalix.ncdr.fcm.NcdrFirebaseMessagingService
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity

class RainAlertNotifier(private val service: NcdrFirebaseMessagingService) {

    /**
     * 雨量推播：
     * 1. 快下雨了
     * 2. 下雨了
     */
    suspend operator fun invoke() {
        // apply runs fetchWeatherInfo first so that the evaluation works on the freshly fetched
        // data.
        WeatherNotifyChecker(
            service.dataSource,
            AppModule.repository
        ).apply { fetchWeatherInfo() }.evaluateRainfallNotify().run {
            if (this.show) {
                // weatherInfo is asserted non-null once show is true, and a null would throw
                // before foreground is stopped.
                weatherInfo!!.run {
                    var title = ""
                    // Only RainfallScenario.Now gets the raining title; any other scenario gets
                    // the rain-soon title.
                    when (rainfallScenario) {
                        RainfallScenario.Now -> {
                            title = "下雨了!"
                        }
                        else -> {
                            title = "快下雨了!"
                        }
                    }
                    val channelId = "default_channel"

                    val notificationHelper = Utils.notificationHelper
                    // The channel is created before building so the notification has a channel to
                    // post to.
                    notificationHelper.createAlertChannel(service, channelId)

                    val notificationIntent = Intent(
                        service,
                        MonitorWebViewActivity::class.java
                    )

                    val stackBuilder = TaskStackBuilder.create(service)
                    stackBuilder.addNextIntentWithParentStack(notificationIntent)
                    // Request code 0 with FLAG_UPDATE_CURRENT makes each alert reuse and update
                    // the same PendingIntent, and FLAG_IMMUTABLE keeps it unchangeable by the
                    // receiver.
                    val pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val notificationBuilder = NotificationCompat.Builder(service, channelId)
                    notificationBuilder.setSmallIcon(R.drawable.ic_rain)
                    notificationBuilder.setColor(service.getColor(android.R.color.holo_red_light))
                    notificationBuilder.setContentTitle(title)
                    notificationBuilder.setContentIntent(pendingIntent)
                    notificationBuilder.setContentText("")
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText("")
                    notificationBuilder.setStyle(bigTextStyle)
                    val notification = notificationBuilder.build()

                    // Assigning flags keeps only auto-cancel, so a tap dismisses the alert.
                    notification.flags = Notification.FLAG_AUTO_CANCEL
                    val notificationManager =
                        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The fixed id 501 makes each new alert replace the previous one instead of
                    // stacking.
                    notificationManager.notify(501, notification)

                    // The location is recorded only after the alert is posted, so it is stored
                    // only when an alert was shown.
                    AppModule.repository.updateNotifyLocation(latitude, longitude)
                }
            }
        }
        // The argument true also removes the foreground notification.
        service.stopForeground(true)
    }
}
