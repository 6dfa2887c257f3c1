/*
 * Robolectric tests that drive AppModule's repository, database and settings store end to end.
 * clean empties every table and all preferences before each test, so no rows carry over between
 * tests. io runs suspend calls on Dispatchers.IO, and poll waits for rows written in the
 * background. record and answer seed location history and cached nowcast rows, and withBackend
 * points BackendUrl at a local BackendServer for tests that call the backend.
 */
package core

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import api.ApiClient
import app.core.AppContextHolder
import app.core.AppModule
import app.entity.ScenarioRainfallRecord
import app.location.BackendUrl
import app.location.LocationInsertCallback
import app.prefs.SecurePrefs
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendServer
import standin.LocationServiceStandIn
import tw.gov.zenlalix.ncdr.NcdrApp
import tw.gov.zenlalix.ncdr.data.model.LightingProbability
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario
import tw.gov.zenlalix.ncdr.data.model.UserLanguageConfig

/** The app core through AppModule: log, encrypted coordinates, nowcast answers and checks, rules, backend. */
@RunWith(RobolectricTestRunner::class)
class CoreRepositoryTest {
    /**
     * These are getters, so each use reads AppModule's instance at that moment.
     */
    private val repo get() = AppModule.repository
    private val prefs get() = AppModule.settingsStore

    /**
     * Runs the suspend block on Dispatchers.IO and blocks the test thread until its value returns.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Makes up to 100 tries 50 ms apart, about five seconds, draining the main looper each time so
     * posted work runs. Returns the first non-empty result, or an empty list.
     */
    private fun <T> poll(read: () -> List<T>): List<T> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val rows = read()
            if (rows.isNotEmpty()) return rows
            Thread.sleep(50)
        }
        return emptyList()
    }

    /**
     * Inserts one history row through LocationInsertCallback, recorded under tag.
     */
    private fun record(lat: Double, lon: Double, tag: String) = io {
        LocationInsertCallback(repo, tag, 1).invoke(Location("gps").apply { latitude = lat; longitude = lon })
    }

    /**
     * Writes a cached answer straight through the DAO, stamped ageMillis in the past; for example,
     * 3,600,000 stamps it one hour ago. Its coordinates go through SecurePrefs.encrypt.
     */
    private fun answer(ageMillis: Long, scenario: Int, lightning: Int) = io {
        val dao = AppModule.database.weatherInfoCacheDao()
        dao.insertAdapter.insert(ScenarioRainfallRecord().apply {
            time = (System.currentTimeMillis() - ageMillis).toString()
            latitude = SecurePrefs.encrypt("25.05")
            longitude = SecurePrefs.encrypt("121.55")
            rainfallScenario = scenario
            lightingProbability = lightning
        })
    }

    /**
     * Sets BackendUrl.PROPERTY to the server's URL only for the block and clears it even when the
     * block throws; use then closes the server.
     */
    private fun <T> withBackend(block: (BackendServer) -> T): T = BackendServer.start().use { server ->
        System.setProperty(BackendUrl.PROPERTY, server.url())
        try {
            block(server)
        } finally {
            System.clearProperty(BackendUrl.PROPERTY)
        }
    }

    @Before
    fun clean() {
        io { AppModule.database.clearAllTables() }
        // commit rather than apply, so the clear is written before the test reads preferences.
        prefs.preferences.edit().clear().commit()
    }

    @Test
    fun logLineIsWrittenAndReadBack() {
        assertTrue(AppContextHolder.getApplication() is NcdrApp)
        repo.sendLocationLog("w", "CoreTest", "hello")
        // Polled because the row may not exist yet when sendLocationLog returns.
        val rows = poll {
            io {
                AppModule.database.logcatDao().database.query("SELECT Level, Tag, Msg FROM AppLogcat", null).use { c ->
                    generateSequence { if (c.moveToNext()) "${c.getString(0)}/${c.getString(1)}/${c.getString(2)}" else null }.toList()
                }
            }
        }
        assertEquals(listOf("w/CoreTest/hello"), rows)
    }

    @Test
    fun coordinatesAreStoredEncryptedAndReadBackPlain() {
        record(25.03, 121.56, "CoreTest")
        val stored = io { AppModule.database.historyDao().getAll().single() }
        // The stored value differs from the plain text yet decrypts to it, while cachedInfos hands
        // it back already decrypted.
        assertNotEquals("25.03", stored.latitude)
        assertEquals("25.03", SecurePrefs.decrypt(stored.latitude))
        val read = io { repo.cachedInfos.single() }
        assertEquals(listOf("25.03", "121.56", "CoreTest"), listOf(read.latitude, read.longitude, read.tag))

        // The notified place kept in preferences is encrypted in the same way.
        repo.updateNotifyLocation("25.1", "121.6")
        val kept = prefs.preferences.getString(prefs.keyNotifyLastLatitude, null)!!
        assertNotEquals("25.1", kept)
        assertEquals("25.1", SecurePrefs.decrypt(kept))
    }

    @Test
    fun nowcastAnswerFromTheBackendIsKept() = withBackend { server ->
        // No location yet: the placeholder answer, nothing kept, and the checks stay gated
        assertEquals("0.0", io { repo.getWeatherInfo() }.latitude)
        assertFalse(io { repo.hasCachedInfo() })

        record(25.05, 121.55, "CoreTest")
        // A recorded location alone does not count as a cached answer; the getWeatherInfo call
        // below is what adds one.
        assertFalse(io { repo.hasCachedInfo() })
        val info = io { repo.getWeatherInfo() }
        // The nowcast request carries the recorded coordinates as the form fields lat and lon.
        assertEquals(listOf("25.05", "121.55"), server.on(BackendServer.NOWCAST_PATH).map { it.form["lat"] } + server.on(BackendServer.NOWCAST_PATH).map { it.form["lon"] })
        assertEquals(RainfallScenario.Now, info.rainfallScenario)
        assertEquals(LightingProbability.Coming, info.lightingNotification)
        val kept = io { repo.weatherCache.single() }
        assertEquals(listOf("25.05", "121.55"), listOf(kept.latitude, kept.longitude))
        assertEquals(RainfallScenario.Now.result, kept.rainfallScenario)
        assertTrue(io { repo.hasCachedInfo() })
        // From another dispatcher the block is created anew on the repository's one
        assertTrue(runBlocking { repo.isRainfallNow() })
    }

    @Test
    fun checksWeighTheLastAnswerAgainstRecentOnes() {
        // Leaving out the stale row, the newest answer (1, 1) follows one with 0, 0, so both rain
        // and lightning count as coming.
        val hour = 3_600_000L
        answer(5 * hour, 2, 1)  // stale: older than four hours, ignored
        answer(hour, 0, 0)
        answer(0, 1, 1)
        assertTrue(io { repo.isRainfallComing() })
        assertTrue(io { repo.isLightingComing() })
        answer(0, 2, 1)  // the answer before it already had rain and lightning
        assertFalse(io { repo.isRainfallComing() })
        assertFalse(io { repo.isLightingComing() })
        // Unlike the coming checks, these stay true while the newest answer has rain and
        // lightning, and turn false once a 0, 0 answer is newest.
        assertTrue(io { repo.isRainfallNow() })
        assertTrue(io { repo.isLightingComingCheck() })
        answer(0, 0, 0)
        assertFalse(io { repo.isRainfallNow() })
        assertFalse(io { repo.isLightingComingCheck() })
    }

    @Test
    fun locationChangeCountsRoutineCheckRecordsAgainstTheNotifiedPlace() {
        val tag = "LocationForegroundService"
        record(25.0, 121.5, "CoreTest")
        // The first record, tagged CoreTest, leaves the check false; the same coordinates under
        // this tag make it true while no notified place is stored.
        assertFalse(io { repo.isLocationChange() })
        record(25.0, 121.5, tag)
        assertTrue(io { repo.isLocationChange() })
        // With 25.05 notified, 25.1 (0.05 away in latitude) reads as no change, and 25.3 (0.25
        // away) reads as a change.
        repo.updateNotifyLocation("25.05", "121.55")
        record(25.1, 121.5, tag)
        assertFalse(io { repo.isLocationChange() })
        record(25.3, 121.5, tag)
        assertTrue(io { repo.isLocationChange() })
    }

    @Test
    fun silenceWindowAndNotifyInterval() {
        val fmt = SimpleDateFormat("HH:mm")
        // at(m) formats now plus m minutes as HH:mm; at 10:30, at(-2) gives 10:28.
        fun at(minutes: Int) = fmt.format(Date(System.currentTimeMillis() + minutes * 60_000L))
        fun silent(start: String, end: String): Boolean {
            prefs.preferences.edit().putString(prefs.keyNotifySilenceStart, start).putString(prefs.keyNotifySilenceEnd, end).commit()
            return repo.isWithinEffectiveTime()
        }
        // Equal start and end, here 00:00 to 00:00, gives no silence window.
        assertFalse(silent("00:00", "00:00"))
        assertTrue(silent(at(-2), at(2)))
        assertFalse(silent(at(2), at(4)))
        assertTrue(silent(at(-2), at(-4)))  // crosses midnight
        // This pair, from two minutes ahead around to two minutes ago, excludes now.
        assertFalse(silent(at(2), at(-2)))

        // With no notify time stored, the interval counts as elapsed. updateNotifyLocation stores
        // a time, and a time nine hours back makes the interval elapsed again.
        assertTrue(repo.isNotifyIntervalElapsed())
        repo.updateNotifyLocation("25.0", "121.5")
        assertFalse(repo.isNotifyIntervalElapsed())
        prefs.preferences.edit().putString(prefs.keyNotifyLastTime, (System.currentTimeMillis() - 9 * 3_600_000L).toString()).commit()
        assertTrue(repo.isNotifyIntervalElapsed())
    }

    @Test
    fun languageReportReachesTheBackendAndOkFalseIsRead() = withBackend { server ->
        val refused = repo.getRequestUserLang().blockingFirst() as UserLanguageConfig
        assertFalse(refused.ok)  // no device token yet
        prefs.preferences.edit().putString(prefs.keyFcmToken, "token-1").commit()
        val accepted = repo.getRequestUserLang().blockingFirst() as UserLanguageConfig
        assertTrue(accepted.message, accepted.ok)
        // The last request on the language path carries the stored token and the default locale's
        // language as JSON.
        val sent = server.on("/push/UserLanguageConfig").last().json()
        assertEquals("token-1", sent.getString("DeviceToken"))
        assertEquals(java.util.Locale.getDefault().language, sent.getString("Language"))
    }

    @Test
    fun requestLocationRecordsTheDeviceLocation() {
        val app = repo.context
        // Grants fine location, enables GPS and gives the shadow LocationManager a fix at 24.15,
        // 120.65.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 24.15; longitude = 120.65; time = System.currentTimeMillis()
        })
        // A service bind for ApiClient.ACTION in ApiClient.SERVICE_PACKAGE is answered by
        // LocationServiceStandIn inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(ApiClient.ACTION).setPackage(ApiClient.SERVICE_PACKAGE), LocationServiceStandIn.COMPONENT, LocationServiceStandIn(app)
        )
        repo.requestLocation("CoreTest")
        // Polled since the row may arrive after requestLocation returns.
        val rows = poll { io { repo.cachedInfos } }
        assertEquals(listOf("24.15", "120.65", "CoreTest"), listOf(rows[0].latitude, rows[0].longitude, rows[0].tag))
    }
}
