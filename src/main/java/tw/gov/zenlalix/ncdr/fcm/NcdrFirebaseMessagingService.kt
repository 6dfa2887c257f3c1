package tw.gov.zenlalix.ncdr.fcm

import app.core.AppModule
import app.log.NotificationHelper
import app.notify.RainAlertNotifier
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking

/**
 * Push messages: each one runs the rain check at the last known place.
 */
class NcdrFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Log tag of the push path, handed to WeatherNotifyChecker.
     */
    val dataSource: String = NcdrFirebaseMessagingService::class.java.simpleName

    /**
     * Firebase calls this on its own worker thread, so the check may block it until done.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        NotificationHelper.logWarning(dataSource, "onMessageReceived ${remoteMessage.data}")
        runBlocking { RainAlertNotifier(this@NcdrFirebaseMessagingService)() }
    }

    /**
     * The token is kept for the settings and subscription requests, and the device's language is
     * reported under it.
     */
    override fun onNewToken(token: String) {
        NotificationHelper.logWarning(dataSource, "onNewToken")
        val prefs = AppModule.settingsStore
        prefs.preferences.edit().putString(prefs.keyFcmToken, token).apply()
        AppModule.repository.getRequestUserLang().subscribe(
            { NotificationHelper.logWarning(dataSource, "UserLanguageConfig $it") },
            { NotificationHelper.logWarning(dataSource, "UserLanguageConfig failed $it") })
    }
}
