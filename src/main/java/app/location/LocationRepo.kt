/*
 * Records device location fixes and nowcast weather answers for weather notifications, and answers
 * the gating questions the notification flow asks. Coordinates pass through SecurePrefs.encrypt on
 * the way into the Room tables and preferences, and through SecurePrefs.decrypt when cachedInfos
 * or weatherCache read them back. requestLocation registers a PendingRequest for updates and sends
 * the last known fix to LocationInsertCallback. recordLocation runs an insert step on the RxJava
 * IO scheduler and then a notify step on the main thread. The suspend checks run continuation
 * blocks on the IO dispatcher. updateNotifyLocation writes the notify time that
 * isNotifyIntervalElapsed later parses, so both must keep the epoch-millis string format.
 */
package app.location

import okhttp3.Request
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import android.database.Cursor
import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import settings.SettingsStore

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors

import app.core.CacheTimes
import app.core.RxCallbackAdapter

import app.entity.HistoryRecord
import app.entity.ScenarioRainfallRecord

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import dispatch.DispatchMessage
import dispatch.RegistrationPair
import dispatch.TaskCompletion

import app.drag.DragCallback

import app.log.NotificationHelper

import org.json.JSONArray
import org.json.JSONObject

import app.prefs.SecurePrefs

import androidx.room.RoomSQLiteQuery

import tw.gov.zenlalix.ncdr.data.local.AppDatabase
import tw.gov.zenlalix.ncdr.data.model.LocationNotify
import tw.gov.zenlalix.ncdr.data.model.WeatherInfo

import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import location.internal.LocationRequestParcel

class LocationRepo(
    @JvmField val context: Application,
    @JvmField val database: AppDatabase,
    @JvmField val preferenceHelper: SecurePrefs,
    @JvmField val apiClient: SettingsStore
) {
    /**
     * Every suspend check below switches to this dispatcher through withContext, so their blocking
     * database and network work stays off the caller's thread.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val nowcastApiUrl = "https://service.example/module/nowcast/api/cv_dbzlgt_gridnum?"
    @JvmField val liveData = androidx.lifecycle.MutableLiveData<LocationNotify>()
    @JvmField val notifier = androidx.lifecycle.MutableLiveData<Int>()

    init {
        val prefs = preferenceHelper.preferences
        prefs.getBoolean(preferenceHelper.keyGpsEnabled, false)
        prefs.getBoolean(preferenceHelper.keySettingTotalNotifyEnabled, true)
    }

    /**
     * requestLocation uses this request only when both the notify flag and the GPS flag are on.
     * Every other combination falls back to lowPowerRequest.
     */
    private val highAccuracyRequest: LocationRequest = LocationRequest().apply {
        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    init {
        // Balanced request, configured but never kept
        val balancedRequest = LocationRequest()
        balancedRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        // The interval also sets the fastest interval to 5000 / 6 ms until one is set explicitly
        balancedRequest.setInterval(5000L)
        balancedRequest.setFastestInterval(5000L)
    }

    /**
     * This is the default request in requestLocation, with updates spaced at 60 000 ms. It is used
     * whenever notifications are off or the GPS flag is off.
     */
    private val lowPowerRequest: LocationRequest = LocationRequest().apply {
        setPriority(LocationRequest.PRIORITY_LOW_POWER)
        // interval, then fastest interval
        setInterval(60000L)
        setFastestInterval(60000L)
    }

    init {
        // Sample records, not used further
        arrayListOf(
            "120.1234567,23.456789,1,1,0,1,2020-05-21 17:50,2020-05-28 18:04",
            "120.1234567,23.456789,1,1,0,0,2020-05-22 17:50,2020-05-28 18:04",
            "120.1234567,23.456789,1,1,0,0,2020-05-23 17:50,2020-05-28 18:04",
            "120.1234567,23.456789,1,1,0,0,2020-05-24 17:50,2020-05-28 18:04",
            "120.1234567,23.456789,1,1,0,0,2020-05-25 17:50,2020-05-28 18:04",
            "120.1234567,23.456789,1,1,0,2,2020-05-26 17:50,2020-05-28 18:04",
            "120.1234567,23.456789,1,1,0,2,2020-05-27 17:50,2020-05-28 18:04"
        )
    }

    /**
     * toMediaType throws IllegalArgumentException on a malformed type string, and that case leaves
     * the field null. getRequestUserLang passes the field to toRequestBody, which also accepts a
     * null content type.
     */
    @JvmField val jsonMediaType: MediaType? = try {
        "application/json; charset=utf-8".toMediaType()
    } catch (e: IllegalArgumentException) {
        null
    }

    /**
     * Each read queries every history row again and decrypts latitude and longitude in place on
     * the returned objects. The rows are not updated, so the stored values stay encrypted.
     */
    val cachedInfos: ArrayList<HistoryRecord>
        get() {
            val all = database.historyDao().getAll()
            all.forEach {
                it.latitude = SecurePrefs.decrypt(it.latitude)
                it.longitude = SecurePrefs.decrypt(it.longitude)
            }
            return all
        }
    /**
     * Java callers reach this getter as loadWeatherCache instead of the default getWeatherCache.
     */
    @get:JvmName("loadWeatherCache")
    val weatherCache: ArrayList<ScenarioRainfallRecord>
        get() {
            val dao = database.weatherInfoCacheDao()
            // Zero bind arguments, because the statement has no placeholders.
            val query = RoomSQLiteQuery.acquire("SELECT * From WeatherInfoCache", 0)
            val roomDatabase = dao.database
            // Room's guard that this blocking read is not issued from inside a suspending
            // transaction on this thread.
            roomDatabase.assertNotSuspendingTransaction()
            val cursor: Cursor = androidx.room.util.query(roomDatabase, query, false, null)
            val all = try {
                // Each index is looked up once before the loop. A missing column throws
                // IllegalArgumentException before any row is read.
                val idColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "id")
                val timeColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "Time")
                val latitudeColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "Latitude")
                val longitudeColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "Longitude")
                val spatialIndexColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "SpatialIndex")
                val timeIndexColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "TimeIndex")
                val rainfallNotificationColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "RainfallNotification")
                val rainfallScenarioColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "RainfallScenario")
                val forecastTimeColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "ForecastTime")
                val apiTimeColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "ApiTime")
                val lightingNotificationColumn = androidx.room.util.getColumnIndexOrThrow(cursor, "LightingNotification")
                // The initial capacity is the cursor's row count, so the list never grows while
                // rows are added.
                val list = ArrayList<ScenarioRainfallRecord>(cursor.count)
                while (cursor.moveToNext()) {
                    val item = ScenarioRainfallRecord()
                    item.id = cursor.getInt(idColumn)
                    // A NULL in Time, Latitude, Longitude, ForecastTime or ApiTime reaches the !!
                    // and throws NullPointerException. That aborts the whole load, although the
                    // finally block still closes the cursor.
                    item.time = (if (cursor.isNull(timeColumn)) null else cursor.getString(timeColumn))!!
                    item.latitude = (if (cursor.isNull(latitudeColumn)) null else cursor.getString(latitudeColumn))!!
                    item.longitude = (if (cursor.isNull(longitudeColumn)) null else cursor.getString(longitudeColumn))!!
                    // These flags are stored as integers, and any non-zero value reads as true.
                    item.spatialIndex = cursor.getInt(spatialIndexColumn) != 0
                    item.timeIndex = cursor.getInt(timeIndexColumn) != 0
                    item.rainfallNotification = cursor.getInt(rainfallNotificationColumn)
                    item.rainfallScenario = cursor.getInt(rainfallScenarioColumn)
                    item.forecastTime = (if (cursor.isNull(forecastTimeColumn)) null else cursor.getString(forecastTimeColumn))!!
                    item.apiTime = (if (cursor.isNull(apiTimeColumn)) null else cursor.getString(apiTimeColumn))!!
                    // The LightingNotification column fills the lightingProbability field,
                    // mirroring how saveWeatherInfo writes lightingNotification.result.
                    item.lightingProbability = cursor.getInt(lightingNotificationColumn)
                    list.add(item)
                }
                list
            } finally {
                cursor.close()
                query.release()
            }
            // Decryption happens after the cursor is closed, on the objects already built, in the
            // same way as cachedInfos.
            all.forEach {
                it.latitude = SecurePrefs.decrypt(it.latitude)
                it.longitude = SecurePrefs.decrypt(it.longitude)
            }
            return all
        }

    /**
     * The caller returns at once: LogInsertTask runs on the IO scheduler when the subscription
     * starts. Its Int result is ignored, and an error goes to RxJava's ON_ERROR_MISSING handler
     * instead of coming back to the caller.
     */
    fun sendLocationLog(level: String?, tag: String, msg: String) {
        val task = LogInsertTask(level, tag, msg, this)
        val observable: Observable<Int> = Observable.create(task)
        val scheduler = io.reactivex.schedulers.Schedulers.io()
        observable.subscribeOn(scheduler).observeOn(scheduler).subscribe(RxCallbackAdapter({ }, 16), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Returns false when the GPS flag has never been stored.
     */
    fun isGpsEnable(): Boolean {
        return preferenceHelper.preferences.getBoolean(preferenceHelper.keyGpsEnabled, false)
    }

    /**
     * The parameter holds a comma-separated area list; the token itself comes from getFcmToken.
     * For example, "A,B" gives SubscribeArea ["A","B"], "" gives [], and "A," gives ["A",""]
     * because Kotlin's split keeps trailing empty parts. A null reaches the !! and throws.
     */
    fun getNotifyInfos(deviceToken: String?): JSONObject {
        val token = preferenceHelper.getFcmToken()
        val areas = if (deviceToken != "") deviceToken!!.split(",") else ArrayList<String>()
        return JSONObject().apply {
            put("DeviceToken", token)
            val subscribeArea = JSONArray()
            areas.forEach {
                subscribeArea.put(it)
            }
            put("SubscribeArea", subscribeArea)
        }
    }

    /**
     * The record's time is the current epoch milliseconds as a string, and only the coordinates
     * are encrypted. The insert runs inside a transaction: setTransactionSuccessful is reached
     * only if insert returns, so endTransaction commits the row or rolls it back.
     */
    fun saveWeatherInfo(info: WeatherInfo) {
        val data = ScenarioRainfallRecord().apply {
            time = System.currentTimeMillis().toString()
            latitude = SecurePrefs.encrypt(info.latitude)
            longitude = SecurePrefs.encrypt(info.longitude)
            spatialIndex = info.spatialIndex
            timeIndex = info.timeIndex
            rainfallNotification = info.rainfallNotification.result
            rainfallScenario = info.rainfallScenario.result
            forecastTime = info.forecastTime
            apiTime = info.apiTime
            lightingProbability = info.lightingNotification.result
        }
        val dao = database.weatherInfoCacheDao()
        val roomDatabase = dao.database
        roomDatabase.assertNotSuspendingTransaction()
        // insert inside a transaction
        roomDatabase.beginTransaction()
        try {
            dao.insertAdapter.insert(data)
            roomDatabase.setTransactionSuccessful()
        } finally {
            roomDatabase.endTransaction()
        }
    }

    fun hasCachedInfo(): Boolean {
        // The checks read the last weather answer, so one must be kept too
        return database.historyDao().getAll().isNotEmpty() && weatherCache.isNotEmpty()
    }

    /**
     * Does nothing unless the GPS provider is enabled and fine location is granted. The inline
     * permission check is why MissingPermission is suppressed. When both hold, it registers for
     * updates delivered to PendingRequest(tag) and separately fetches the last known fix.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(tag: String) {
        sendLocationLog("v", "LocationRepo", "gL- start")
        val locationManager = context.getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            sendLocationLog("v", "LocationRepo", "gL- pass GPS&Permission")
            NotificationHelper.logWarning("LocationRepo", "getLocation requestLocationUpdates")
            val prefs = preferenceHelper.preferences
            // Selection works like this: notify off picks low power, notify and GPS both on pick
            // high accuracy, and notify on with GPS off picks low power.
            val locationRequest = if (prefs.getBoolean(preferenceHelper.keyNotifyEnabled, false)) {
                if (prefs.getBoolean(preferenceHelper.keyGpsEnabled, false)) highAccuracyRequest else lowPowerRequest
            } else {
                lowPowerRequest
            }

            // Register for location updates on the main looper
            val locationClient = locationapi.LocationClientBuilder(context)
            val callback = PendingRequest(tag, this)
            // If the main looper were null, the current thread must own a looper; otherwise
            // checkState throws with the Looper.prepare message.
            var looper: Looper? = Looper.getMainLooper()
            val request = LocationRequestParcel(locationRequest, LocationRequestParcel.NO_CLIENTS, null, false, false, false, null)
            if (looper == null) {
                Preconditions.checkState(
                    Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()"
                )
                looper = Looper.myLooper()
            }
            val simpleName = PendingRequest::class.java.simpleName
            checkNotNull(looper) { "Looper must not be null" }
            // One holder wraps the callback, its looper and the class simple name. It serves as
            // both the listener for registration and the source of the key used for removal.
            val listenerHolder = dispatch.ListenerHandle(looper!!, callback, simpleName)
            val registerMethod = locationapi.RegisterUpdatesCall(listenerHolder, request, listenerHolder)
            val listenerKey: dispatch.ListenerId? = listenerHolder.key
            val unregisterMethod = locationapi.RemoveUpdatesCall(locationClient, listenerKey)
            // A null key means the holder was already released. The argument check then ensures
            // that registration and removal share that key, so a later removal detaches exactly
            // this listener.
            checkNotNull(listenerKey) { "Listener has already been released." }
            checkNotNull(unregisterMethod.key) { "Listener has already been released." }
            Preconditions.checkArgument(
                listenerKey == unregisterMethod.key,
                "Listener registration and unregistration methods must be constructed with the same ListenerHolder."
            )
            val apiManager = locationClient.dispatcher
            val taskSource = TaskCompletionSource<Any?>()
            val registration = TaskCompletion(RegistrationPair(registerMethod, unregisterMethod), taskSource)
            val handler: Handler = apiManager.handler
            // Registration is posted as a message on the dispatcher's handler, tagged with its
            // current request counter. The actual registration therefore happens on that handler's
            // thread after this method returns.
            handler.sendMessage(handler.obtainMessage(8, DispatchMessage(registration, apiManager.requestCounter.get(), locationClient)))

            // Also ask for the last known location
            val lastLocationTask = locationapi.LocationClientBuilder(context).getLastLocation()
            val onLocation = RxCallbackAdapter(LocationInsertCallback(this, tag, 0), 17)
            val executor = TaskExecutors.MAIN_THREAD
            lastLocationTask.addOnSuccessListener(executor, onLocation)
            lastLocationTask.addOnCompleteListener(executor, storage.ProxyCallback(23))
            lastLocationTask.addOnFailureListener(executor, storage.ProxyCallback(24))
        }
    }

    fun isNotifyIntervalElapsed(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val lastSendTime = preferenceHelper.preferences.getString(preferenceHelper.keyNotifyLastTime, "0")!!
        val interval = CacheTimes.EIGHT_HOURS
        // The log message parses lastSendTime too, so a non-numeric stored value throws here
        // before the return is reached.
        NotificationHelper.logWarning(
            "LocationRepo",
            "isNotifyIntervalTime check: " + currentTimeMillis + "/" + lastSendTime + "/" + (currentTimeMillis - lastSendTime.toLong() > interval)
        )
        // A stored "0" (the default) means nothing has been sent yet, so this returns true at
        // once. Otherwise more than EIGHT_HOURS milliseconds must have passed since the stored
        // epoch-millis string. A value that is not numeric makes toLong throw.
        return lastSendTime.toLong() == 0L || currentTimeMillis - lastSendTime.toLong() > interval
    }

    /**
     * Both "HH:mm" strings parse to times on 1 January 1970 in the local zone. The current time is
     * moved to that same date, so only time of day is compared. Returns true when the current time
     * lies in the configured span and false otherwise.
     */
    fun isWithinEffectiveTime(): Boolean {
        var simpleDateFormat: DateFormat = SimpleDateFormat("HH:mm")
        val startDate = simpleDateFormat.parse(
            preferenceHelper.preferences.getString(preferenceHelper.keyNotifySilenceStart, "00:00")!!
        )
        simpleDateFormat = SimpleDateFormat("HH:mm")
        val endDate = simpleDateFormat.parse(
            preferenceHelper.preferences.getString(preferenceHelper.keyNotifySilenceEnd, "00:00")!!
        )
        val logger = NotificationHelper(15)
        val nowDate = Date()
        var result = true
        if (nowDate.time != startDate.time && nowDate.time != endDate.time) {
            val now = Calendar.getInstance()
            now.time = nowDate
            // Only the date is replaced; hours, minutes, seconds and milliseconds stay. For
            // example, 08:00:30 counts as after a start of 08:00.
            now.set(1970, Calendar.JANUARY, 1)
            val startCalendar = Calendar.getInstance()
            startCalendar.time = startDate
            val endCalendar = Calendar.getInstance()
            endCalendar.time = endDate
            // Equal bounds only log here and then fall through to result = false. With both
            // defaults at "00:00", the method returns false.
            if (startDate == endDate) {
                NotificationHelper.logWarning(logger.getTagName(), "isEffectiveDate startTime == endTime ")
            } else if (startDate.before(endDate)) {
                NotificationHelper.logWarning(
                    logger.getTagName(),
                    "isEffectiveDate (start before end) now/begin/end/result: " + DragCallback.formatCalendar(now) + "/" + DragCallback.formatCalendar(
                        startCalendar
                    ) + "/" + DragCallback.formatCalendar(endCalendar) + "/" + (now.after(startCalendar) && now.before(
                        endCalendar
                    ))
                )
                // Example with start 08:00 and end 17:00: at 12:30 this returns true. At exactly
                // 17:00:00.000, before() is false, so the method returns false.
                if (now.after(startCalendar) && now.before(endCalendar)) {
                    return result
                }
            } else {
                NotificationHelper.logWarning(
                    logger.getTagName(),
                    "isEffectiveDate (start after end) now/begin/end/result: " + DragCallback.formatCalendar(now) + "/" + DragCallback.formatCalendar(
                        startCalendar
                    ) + "/" + DragCallback.formatCalendar(endCalendar) + "/" + (!now.after(endCalendar) || !now.before(
                        startCalendar
                    ))
                )
                // Wrap-around example with start 22:00 and end 06:00: 23:00 is not before start,
                // so true; 05:00 is not after end, so true; 12:00 is after end and before start,
                // so false. Exactly 06:00:00.000 counts as inside.
                if (!now.after(endCalendar) || !now.before(startCalendar)) {
                    return result
                }
            }
            result = false
        }
        return result
    }

    /**
     * A null location throws at the !! before anything is subscribed. The insert step, with mode
     * 1, sits after observeOn(io), so it runs on the IO scheduler. The notify step sits after
     * observeOn(mainThread), so it runs on the main thread, and errors go to ON_ERROR_MISSING.
     */
    fun recordLocation(location: Location?, tag: String) {
        NotificationHelper.logWarning("LocationRepo", "recordLocation $tag")
        val source: Observable<Location> = Observable.just(location!!).observeOn(io.reactivex.schedulers.Schedulers.io())
        val saved: Observable<Any?> = app.rx.observer.OperatorWrapper(source, RxCallbackAdapter(LocationInsertCallback(this, tag, 1), 19), 2).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val handled: Observable<Any?> = app.rx.observer.OperatorWrapper(saved, RxCallbackAdapter(LocationNotifyCallback(this, 0), 20), 2)
        handled.subscribe(RxCallbackAdapter({ }, 21), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
    }

    fun updateNotifyLocation(latitude: String, longitude: String) {
        NotificationHelper.logWarning("LocationRepo", "setNewNotifyInfo : $latitude/$longitude")
        // Kept as an epoch-millis string because isNotifyIntervalElapsed reads it back with toLong.
        val time = System.currentTimeMillis().toString()
        // The coordinates are encrypted with SecurePrefs.encrypt, like the database copies. Each
        // key is written through its own edit().apply().
        val prefs: SharedPreferences = preferenceHelper.preferences
        prefs.edit().putString(preferenceHelper.keyNotifyLastTime, time).apply()
        prefs.edit().putString(preferenceHelper.keyNotifyLastLatitude, SecurePrefs.encrypt(latitude)).apply()
        prefs.edit().putString(preferenceHelper.keyNotifyLastLongitude, SecurePrefs.encrypt(longitude)).apply()
    }

    /**
     * The body carries the FCM token and the default locale's ISO 639 language code, such as "en",
     * and is posted as JSON. The single is wrapped with ResponseMapper.LANGUAGE to map the
     * response.
     */
    fun getRequestUserLang(): app.rx.observer.OperatorWrapper {
        val json = JSONObject().apply {
            put("DeviceToken", preferenceHelper.getFcmToken())
            put("Language", Locale.getDefault().language)
        }
        NotificationHelper.logWarning("LocationRepo", "jsonObject Language: " + json.optString("Language"))
        val observable = api.PostCall(
            apiClient, json.toString().toRequestBody(
                jsonMediaType
            ), "https://service.example/push/UserLanguageConfig"
        ).toSingle()
        return app.rx.observer.OperatorWrapper(observable, RxCallbackAdapter(mapping.ResponseMapper.LANGUAGE, 18), 2)
    }

    /**
     * execute() makes a synchronous POST with lon and lat as form fields, so it must run off the
     * main thread, where Android rejects network calls. The raw body text is returned to the
     * caller and is also logged.
     */
    fun requestWeather(lat: String, lon: String): String {
        val form = FormBody.Builder()
        form.add("lon", lon)
        form.add("lat", lat)
        val builder = Request.Builder()
        builder.url(nowcastApiUrl)
        builder.method("POST", form.build())
        val request = builder.build()
        val client: OkHttpClient = NetworkConfig.defaultConfig
        val weatherJson = client.newCall(request).execute().body!!.string()
        NotificationHelper.logWarning("LocationRepo", "getWeatherApiRequest: $weatherJson")
        return weatherJson
    }

    /** Whether the user switched weather notifications on in the settings. */
    fun isNotificationEnabled(): Boolean {
        return preferenceHelper.preferences.getBoolean(preferenceHelper.keyNotifyEnabled, false)
    }

    // The checks below run their *Continuation block as a coroutine on the repository dispatcher.

    suspend fun isLocationChange(): Boolean = withContext(dispatcher, block(LocationChangeContinuation(this, null)))

    /**
     * Each call builds a fresh continuation bound to this repository with a null completion, so no
     * state carries over between calls.
     */
    suspend fun isLightingComing(): Boolean = withContext(dispatcher, block(LightingComingContinuation(this, null)))

    suspend fun isLightingComingCheck(): Boolean = withContext(dispatcher, block(LightingComingCheckContinuation(this, null)))

    suspend fun isRainfallComing(): Boolean = withContext(dispatcher, block(RainfallComingContinuation(this, null)))

    suspend fun isRainfallNow(): Boolean = withContext(dispatcher, block(RainfallNowContinuation(this, null)))

    /** Asks the nowcast backend about the last recorded location and keeps the answer. */
    suspend fun getWeatherInfo(): WeatherInfo = withContext(dispatcher, block(WeatherFetchContinuation(this, null)))

    companion object {
        // This is a process-wide nullable slot, so callers must handle it being null before use.
        @JvmField
        var instance: LocationRepo? = null

        @JvmField
        val logger = NotificationHelper(10)

        // The cast is unchecked. If a continuation produces something other than the T the caller
        // expects, the mismatch only appears as a ClassCastException where withContext's result is
        // used.
        @Suppress("UNCHECKED_CAST")
        private fun <T> block(continuation: Function2<Any?, Any?, Any?>): suspend CoroutineScope.() -> T =
            continuation as suspend CoroutineScope.() -> T
    }
}
