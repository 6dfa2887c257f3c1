/*
 * Drives the background alert path end to end under Robolectric against a local BackendServer. It
 * seeds location history, then runs WakeUpBroadcastReceiver, LocationForegroundService and the
 * Firebase messaging service. It checks the requests the server received, the notifications posted
 * and the values SecurePrefs stored. AppModule's preferences and database outlive a test, so setUp
 * resets them before each one and tearDown closes the server and clears the URL property.
 * runService pumps the main looper until the service stops itself, so each check has finished
 * before its assertions run.
 */
package tw.gov.zenlalix.ncdr.background

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.core.AppModule
import app.core.CacheTimes
import app.entity.HistoryRecord
import app.location.BackendUrl
import app.prefs.SecurePrefs
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendServer
import tw.gov.zenlalix.ncdr.alarm.LocationForegroundService
import tw.gov.zenlalix.ncdr.alarm.WakeUpBroadcastReceiver
import tw.gov.zenlalix.ncdr.fcm.NcdrFirebaseMessagingService
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

/**
 * The routine check from the wake-up receiver, the first routine check, the push
 * message; the backend stand-in answers from its grid (121.55/25.05 rain now with lightning,
 * 121.45/25.05 dry).
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    /**
     * A new server for each test, so each test starts with no received requests.
     */
    private lateinit var server: BackendServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read through AppModule on each access rather than kept in a field.
     */
    private val prefs: SecurePrefs get() = AppModule.settingsStore
    /**
     * The getter fetches the shadow notification manager again on each use.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        server = BackendServer.start()
        System.setProperty(BackendUrl.PROPERTY, server.url())
        // AppModule outlives a test: start each one from empty preferences and tables
        prefs.preferences.edit().clear().putBoolean(prefs.keyUserFirstInstall, false).putBoolean(prefs.keyNotifyEnabled, true).commit()
        // Empties the location history and the weather cache, so no place or cached answer from an
        // earlier test reaches the next check.
        AppModule.database.openHelper.writableDatabase.run {
            execSQL("DELETE FROM LocationRecord")
            execSQL("DELETE FROM WeatherInfoCache")
        }
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty(BackendUrl.PROPERTY)
    }

    /**
     * Inserts one encrypted location fix with the current time on a worker thread and joins it,
     * keeping the DAO call off the main thread; longitude comes first in the arguments.
     */
    private fun lastPlace(lon: String, lat: String) = thread {
        AppModule.database.historyDao().insert(HistoryRecord().apply {
            time = System.currentTimeMillis().toString()
            latitude = SecurePrefs.encrypt(lat)
            longitude = SecurePrefs.encrypt(lon)
            tag = LocationForegroundService::class.java.simpleName // as the routine check's location request
        })
    }.join()

    /** Starts the service with the intent and waits until it stops itself. */
    private fun runService(intent: Intent, seconds: Int): LocationForegroundService {
        val service = Robolectric.buildService(LocationForegroundService::class.java, intent).create().get()
        // create() does not deliver the intent, so onStartCommand is called by hand with start id
        // 1.
        service.onStartCommand(intent, 0, 1)
        val end = System.currentTimeMillis() + seconds * 1000L
        // Work posted to the main looper runs only when the looper is idled, so this loop idles it
        // and sleeps 50 ms until the service stops itself or the deadline passes; a timeout fails
        // the assertion below.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("service stopped", shadowOf(service).isStoppedBySelf)
        return service
    }

    private fun firstCheck() = runService(Intent(app, LocationForegroundService::class.java).setAction("firstRoutineCheck"), 10)

    /**
     * Fails with the id if nothing was posted under it, then checks the channel and EXTRA_TITLE.
     */
    private fun assertPosted(id: Int, channel: String, title: String) {
        val n = notifications.getNotification(id)
        assertNotNull("notification $id", n)
        assertEquals(channel, n.channelId)
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** The alarm fires: the receiver schedules the next one and starts the routine check, which runs to its end. */
    private fun alarmCheck() {
        WakeUpBroadcastReceiver().onReceive(app, Intent())
        // The receiver must have set the next alarm; !! fails the test if it did not.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // The alarm is expected half of THIRTY_MINUTES from now, give or take 5 seconds.
        assertTrue(Math.abs(alarm.triggerAtMs - System.currentTimeMillis() - CacheTimes.THIRTY_MINUTES / 2) < 5000L)
        val started = shadowOf(app).nextStartedService
        assertEquals("routineCheck", started.action)
        runService(started, 40)
    }

    @Test
    fun routineChecks_fromWakeUp_postRainAndLightning_andLightningAgainAfterAMove() {
        // two fixes, as the routine check's location request stores (last known, then the update); no alert place yet
        lastPlace("121.55", "25.05")
        lastPlace("121.55", "25.05")
        alarmCheck()
        // Exactly one nowcast request, sent as the form fields lon and lat of the stored fix;
        // single fails on zero requests or on several.
        assertEquals(mapOf("lon" to "121.55", "lat" to "25.05"), server.on(BackendServer.NOWCAST_PATH).single().form)
        // Ids 501 and 506 are posted on separate channels, so one answer gives both a rain alert
        // and a lightning alert.
        assertPosted(501, "default_channel", "下雨了!")
        assertPosted(506, "lighting_channel", "打雷了!")
        // The alert place is stored encrypted, and decrypting the stored latitude gives the
        // checked fix.
        assertEquals("25.05", SecurePrefs.decrypt(prefs.preferences.getString(prefs.keyNotifyLastLatitude, "")!!))

        // inside the notify interval, moved more than 0.1 degrees to another place with lightning
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Notifications were cancelled just before, so anything found afterwards comes from this
        // check; the new fix is more than 0.1 degrees away in both coordinates.
        lastPlace("120.35", "22.65")
        alarmCheck()
        // last picks the second check's request, which was made with the newest fix.
        assertEquals(mapOf("lon" to "120.35", "lat" to "22.65"), server.on(BackendServer.NOWCAST_PATH).last().form)
        // Lightning is posted again for the new place, even though the first alert is still inside
        // the notify interval.
        assertPosted(506, "lighting_channel", "打雷了!")
    }

    @Test
    fun firstRoutineCheck_fromMonitorStart_quickChecksPostAndStop() {
        lastPlace("121.55", "25.05")
        // what the monitor screen calls on opening: the first check and the first alarm
        WakeUpBroadcastReceiver.startRoutineCheck(app)
        // startRoutineCheck both sets the next alarm and starts the service with the action
        // firstRoutineCheck.
        assertNotNull(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm())
        val started = shadowOf(app).nextStartedService
        assertEquals("firstRoutineCheck", started.action)

        val service = runService(started, 10)
        assertPosted(501, "default_channel", "下雨了!")
        assertPosted(506, "lighting_channel", "打雷了!")
        // The service has also left the foreground by the time it stops.
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun firstRoutineCheck_dryAnswerPostsNothing() {
        lastPlace("121.45", "25.05")
        firstCheck()
        // One request is made, but the dry answer posts nothing outside the progress channel.
        assertEquals(1, server.on(BackendServer.NOWCAST_PATH).size)
        assertTrue(notifications.allNotifications.none { it.channelId != "progress_channel" })
    }

    @Test
    fun gates_keepAlertsBack() {
        // first install not done: stops without asking the backend
        lastPlace("121.55", "25.05")
        // keyUserFirstInstall set to true stands for a first install that is not yet done.
        prefs.preferences.edit().putBoolean(prefs.keyUserFirstInstall, true).commit()
        firstCheck()
        // No request of any path reached the server, yet the progress channel was still created.
        assertTrue(server.received.isEmpty())
        assertNotNull((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("progress_channel"))
        prefs.preferences.edit().putBoolean(prefs.keyUserFirstInstall, false).commit()

        // notify switched off
        prefs.preferences.edit().putBoolean(prefs.keyNotifyEnabled, false).commit()
        firstCheck()
        // With notifications switched off, the check posts no rain alert.
        assertNull(notifications.getNotification(501))
        prefs.preferences.edit().putBoolean(prefs.keyNotifyEnabled, true).commit()

        // inside the silence window
        val hm = SimpleDateFormat("HH:mm")
        // The silence window runs from one hour before now to one hour after, in HH:mm local time,
        // so the current time falls inside it.
        prefs.preferences.edit().putString(prefs.keyNotifySilenceStart, hm.format(Date(System.currentTimeMillis() - 3600000L)))
            .putString(prefs.keyNotifySilenceEnd, hm.format(Date(System.currentTimeMillis() + 3600000L))).commit()
        firstCheck()
        assertNull(notifications.getNotification(501))
        prefs.preferences.edit().remove(prefs.keyNotifySilenceStart).remove(prefs.keyNotifySilenceEnd).commit()

        // no location history: nothing to ask about
        AppModule.database.openHelper.writableDatabase.execSQL("DELETE FROM LocationRecord")
        // Drops the requests of the earlier checks, so the emptiness check below sees only this
        // run's requests.
        server.received.clear()
        firstCheck()
        assertTrue(server.on(BackendServer.NOWCAST_PATH).isEmpty())
        assertNull(notifications.getNotification(501))
    }

    @Test
    fun pushMessage_runsRainCheck_andNewTokenIsKept() {
        lastPlace("121.55", "25.05")
        lastPlace("121.55", "25.05")
        // Built without an intent; the test calls the service's callbacks directly.
        val service = Robolectric.buildService(NcdrFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        // The token is already stored by the time onNewToken returns.
        assertEquals("token-1", prefs.getFcmToken())
        // the language is reported under the new token
        val deadline = System.currentTimeMillis() + 5000
        // The language report is sent in the background, so the test polls for up to 5 seconds.
        while (server.on("/push/UserLanguageConfig").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("token-1", server.on("/push/UserLanguageConfig").single().json().getString("DeviceToken"))

        // Firebase hands the message over on its own worker thread
        thread { service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "sender") })) }.join()
        // A push gives only the rain notification: 506 stays absent even though this place has
        // lightning in the grid.
        assertPosted(501, "default_channel", "下雨了!")
        assertNull(notifications.getNotification(506))
        // The push check also updates the stored alert place, which is read back here by its
        // longitude.
        assertEquals("121.55", SecurePrefs.decrypt(prefs.preferences.getString(prefs.keyNotifyLastLongitude, "")!!))
    }
}
