/*
 * Runs a started-only foreground service that, on each start, shows a progress notification and
 * asks the repository for the current location. Once the first-install flag is cleared, it hands
 * itself to a weather job, picked by the intent action, inside a GlobalScope coroutine. A null
 * intent or a still-set flag instead removes the foreground state and stops the service. The
 * companion functions post tap-to-open rain (id 501) and lightning (id 506) alerts through
 * postNotification, each creating its channel first, then store the alert's latitude and longitude
 * through the repository.
 */
package tw.gov.zenlalix.ncdr.alarm

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.core.AppModule
import app.log.NotificationHelper
import androidx.core.app.TaskStackBuilder
import android.app.PendingIntent
import tw.gov.zenlalix.ncdr.R
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario
import tw.gov.zenlalix.ncdr.data.model.WeatherInfo
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity
import util.Utils
import service.weather.ForegroundWeatherJob
import service.weather.ReceiverWeatherJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Foreground service for showing weather info
 */
class LocationForegroundService : Service() {

    /**
     * Used as the tag for every log call here and passed to requestLocation.
     */
    val logTag = LocationForegroundService::class.java.simpleName

    companion object {
        fun showLightingNotification(
            context: LocationForegroundService,
            activityContext: LocationForegroundService,
            weatherInfo: WeatherInfo
        ) {
            /**
             * show lighting notification*/
            Utils.notificationHelper.createAlertChannel(activityContext, "lighting_channel")
            // The string is read through context, while the channel and the notification go
            // through activityContext.
            val message = context.resources.getString(R.string.notification_local_service_message_lighting_now)
            // The fixed id 506 makes a newer lightning alert replace the shown one instead of
            // stacking, and it stays apart from rain (501) and the foreground notice (503).
            postNotification(506, activityContext, message, "lighting_channel")

            /**
             * update notify location after user received notify*/
            val mainRepository = AppModule.repository
            // Runs right after notify returns, so it records the location when the alert is
            // posted, not when it is opened.
            mainRepository.updateNotifyLocation(weatherInfo.latitude, weatherInfo.longitude)
        }

        fun postNotification(
            notifyId: Int,
            context: LocationForegroundService,
            message: String,
            channelId: String
        ) {
            val intent = Intent(context, MonitorWebViewActivity::class.java)
            // The parent stack makes Back leave MonitorWebViewActivity for its declared parents;
            // because of request code 0 with FLAG_UPDATE_CURRENT, rain and lightning alerts share
            // one PendingIntent that is updated in place.
            val pendingIntent = TaskStackBuilder.create(context)
                .apply { addNextIntentWithParentStack(intent) }
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // The message goes in the title only; the body and expanded text are both empty.
            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_rain)
                .setColor(context.getColor(android.R.color.holo_red_light))
                .setContentTitle(message)
                .setContentIntent(pendingIntent)
                .setContentText("")
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        ""
                    )
                )
            val notification = notificationBuilder.build()
            // This assignment replaces any flags the builder set, leaving only auto-cancel, so a
            // tap dismisses the alert.
            notification.flags = Notification.FLAG_AUTO_CANCEL
            val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notifyId, notification)
        }

        fun showRainNotification(
            context: LocationForegroundService,
            activityContext: LocationForegroundService,
            weatherInfo: WeatherInfo
        ) {
            Utils.notificationHelper.createAlertChannel(activityContext, "default_channel")

            // For example, RainfallScenario.Now gives the rain-now text, and every other scenario
            // gives the rain-coming text.
            val message = when (weatherInfo.rainfallScenario) {
                RainfallScenario.Now -> {
                    context.resources.getString(R.string.notification_local_service_message_rain_now)
                }
                else -> {
                    context.resources.getString(R.string.notification_local_service_message_rain_coming)
                }
            }
            postNotification(501, activityContext, message, "default_channel")

            /**
             * update notify location after user received notify*/
            val mainRepository = AppModule.repository
            mainRepository.updateNotifyLocation(weatherInfo.latitude, weatherInfo.longitude)
        }
    }

    /**
     * onBind will be called when this service is connected
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null
    }

    /**
     * onCreate will be called when this service is created first time
     */
    override fun onCreate() {
        super.onCreate()
        NotificationHelper.logDebug(logTag, " Foreground onCreate")
    }

    /**
     * onStartCommand will be called after startService()
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationHelper.logWarning(logTag, "onStartCommand")

        // The progress channel is created before startForeground, and the setup runs before any
        // branching, so even the stop path calls startForeground after startForegroundService, as
        // Android requires.
        val foregroundServiceSetup: () -> Unit = {
            NotificationHelper.logWarning(logTag, "foregroundServiceSetup")
            /**
             * show a notification of the current app status */
            val notificationBuilder = NotificationCompat.Builder(this, "progress_channel")
                .setSmallIcon(R.drawable.ic_rain)
                .setContentTitle("${resources.getString(R.string.notification_local_service_message_update_weather_info)}...")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            Utils.notificationHelper.createProgressChannel(this)
            startForeground(503, notificationBuilder.build())
        }

        foregroundServiceSetup()

        /**
         * get user current location
         */
        val mainRepository = AppModule.repository
        mainRepository.requestLocation(logTag)

        /**
         * routine checks only run once the first install flag is cleared */
        if (intent != null) {
            val preferences = AppModule.settingsStore
            // The default of true means a missing key counts as a first install, and the routine
            // checks are then skipped.
            val isUserFirstInstall = preferences.preferences.getBoolean(preferences.keyUserFirstInstall, true)
            if (isUserFirstInstall == false) {
                // Only the action firstRoutineCheck picks ForegroundWeatherJob; routineCheck, any
                // other action or a null action picks ReceiverWeatherJob.
                if (intent.action == "firstRoutineCheck") {
                    Utils.notificationHelper.createProgressChannel(this)
                    NotificationHelper.logWarning(logTag, "firstRoutineCheck")
                    // The coroutine is not tied to the service lifecycle, and onStartCommand
                    // returns without waiting for it.
                    GlobalScope.launch { ForegroundWeatherJob(this@LocationForegroundService) }
                } else {
                    NotificationHelper.logWarning(logTag, "routineCheck")
                    Utils.notificationHelper.createProgressChannel(this)
                    GlobalScope.launch { ReceiverWeatherJob(this@LocationForegroundService) }
                    // This is logged as soon as launch returns, before the job has finished.
                    NotificationHelper.logWarning(logTag, "onReceive finished")
                }
                // With START_STICKY the system may recreate the service with a null intent, which
                // then takes the stop path below.
                return START_STICKY
            }
        }
        // Reached when the intent is null or the first-install flag is still set.
        NotificationHelper.logWarning(logTag, "else onStartCommand")
        stopForeground(503)
        stopSelf()
        return START_STICKY
    }
}
