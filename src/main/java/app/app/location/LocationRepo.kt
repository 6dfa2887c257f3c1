package app.location

import a7.b0_2
import a7.o_2
import a7.p_2
import a7.x_2
import a7.z_2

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

import api.ApiService

import com.google.android.gms.location.LocationRequest

import common.Constants
import common.FunctionAdapter

import entity.LocationRecord
import entity.WeatherInfoCache

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import k2.q_2
import k2.r_2
import k2.w_2

import app.drag.s0_2

import logging.Logger

import org.json.JSONArray
import org.json.JSONObject

import preference.PreferenceHelper

import q0.d0_2

import tw.gov.zenlalix.ncdr.data.local.AppDatabase
import tw.gov.zenlalix.ncdr.data.model.WeatherInfo

import util.DateHelper

import app.eventloop.c0_2
import app.eventloop.s_2

import location.internal.m_2

class LocationRepo(
    private val context: Application,
    private val database: AppDatabase,
    private val preferenceHelper: PreferenceHelper,
    private val apiClient: ApiService
) {
    private val dispatcher: s_2 = c0_2.b
    private val nowcastApiUrl = "https://service.example/module/nowcast/api/cv_dbzlgt_gridnum?"
    private val liveData = androidx.lifecycle.s_2()
    val notifier = c6.b_2()

    init {
        val prefs = preferenceHelper.prefs
        prefs.getBoolean(preferenceHelper.keyGpsEnable, false)
        prefs.getBoolean(preferenceHelper.keyEnabled, true)
    }

    private val highAccuracyRequest: LocationRequest = LocationRequest().apply {
        a(100)
    }

    init {
        // Balanced request, configured but never kept
        val balancedRequest = LocationRequest()
        balancedRequest.a(102)
        LocationRequest.b(5000L)
        balancedRequest.r = 5000L
        if (!balancedRequest.t) {
            balancedRequest.s = (5000L / 6.0).toLong()
        }
        LocationRequest.b(5000L)
        balancedRequest.t = true
        balancedRequest.s = 5000L
    }

    private val lowPowerRequest: LocationRequest = LocationRequest().apply {
        a(104)
        // interval, then fastest interval
        LocationRequest.b(60000L)
        r = 60000L
        if (!t) {
            // Same rule as above: 60000 / 6 = 10000 ms, then replaced by an explicit 60000 ms
            // below.
            s = (60000L / 6.0).toLong()
        }
        LocationRequest.b(60000L)
        t = true
        s = 60000L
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
     * If the media type cannot be parsed, this is null and request bodies are built without it.
     */
    private val jsonMediaType: x_2? = try {
        n2.a_2.t("application/json; charset=utf-8")
    } catch (e: IllegalArgumentException) {
        null
    }

    val cachedInfos: ArrayList<LocationRecord>
        get() {
            // Coordinates are stored encrypted (see saveWeatherInfo). They are decrypted in place
            // on the loaded objects, so the returned list holds plain text.
            val all = database.locationRecordDao().getAll()
            all.forEach {
                it.latitude = preferenceHelper.decrypt(it.latitude)
                it.longitude = preferenceHelper.decrypt(it.longitude)
            }
            return all
        }
    val weatherCache: ArrayList<WeatherInfoCache>
        get() {
            val dao = database.weatherInfoCacheDao()
            val query = d0_2.Q(0, "SELECT * From WeatherInfoCache")
            val roomDatabase = dao.database
            roomDatabase.b()
            val cursor: Cursor = s1.b_2.y(roomDatabase, query)
            val all = try {
                val idColumn = r2.a_2.r(cursor, "id")
                val timeColumn = r2.a_2.r(cursor, "Time")
                val latitudeColumn = r2.a_2.r(cursor, "Latitude")
                val longitudeColumn = r2.a_2.r(cursor, "Longitude")
                val spatialIndexColumn = r2.a_2.r(cursor, "SpatialIndex")
                val timeIndexColumn = r2.a_2.r(cursor, "TimeIndex")
                val rainfallNotificationColumn = r2.a_2.r(cursor, "RainfallNotification")
                val rainfallScenarioColumn = r2.a_2.r(cursor, "RainfallScenario")
                val forecastTimeColumn = r2.a_2.r(cursor, "ForecastTime")
                val apiTimeColumn = r2.a_2.r(cursor, "ApiTime")
                val lightingNotificationColumn = r2.a_2.r(cursor, "LightingNotification")
                val list = ArrayList<WeatherInfoCache>(cursor.count)
                while (cursor.moveToNext()) {
                    val item = WeatherInfoCache()
                    item.id = cursor.getInt(idColumn)
                    // A NULL in Time, Latitude, Longitude, ForecastTime or ApiTime makes the !!
                    // throw, which ends the whole read.
                    item.time = (if (cursor.isNull(timeColumn)) null else cursor.getString(timeColumn))!!
                    item.latitude = (if (cursor.isNull(latitudeColumn)) null else cursor.getString(latitudeColumn))!!
                    item.longitude = (if (cursor.isNull(longitudeColumn)) null else cursor.getString(longitudeColumn))!!
                    // Boolean columns are stored as integers. Any non-zero value reads as true.
                    item.spatialIndex = cursor.getInt(spatialIndexColumn) != 0
                    item.timeIndex = cursor.getInt(timeIndexColumn) != 0
                    item.rainfallNotification = cursor.getInt(rainfallNotificationColumn)
                    item.rainfallScenario = cursor.getInt(rainfallScenarioColumn)
                    item.forecastTime = (if (cursor.isNull(forecastTimeColumn)) null else cursor.getString(forecastTimeColumn))!!
                    item.apiTime = (if (cursor.isNull(apiTimeColumn)) null else cursor.getString(apiTimeColumn))!!
                    item.lightingNotification = cursor.getInt(lightingNotificationColumn)
                    list.add(item)
                }
                list
            } finally {
                cursor.close()
                query.Y()
            }
            // Decryption happens after the cursor is closed, so no database resources are held
            // during it.
            all.forEach {
                it.latitude = preferenceHelper.decrypt(it.latitude)
                it.longitude = preferenceHelper.decrypt(it.longitude)
            }
            return all
        }

    fun writeLog(level: String?, tag: String, msg: String) {
        val task = LogTask(level, tag, msg, this)
        val observable: r2.a_2 = w5.c_2(task)
        val scheduler = b6.e_2.b
        observable.G(scheduler).z(scheduler).D(FunctionAdapter(q0.a_2.y, 16), r3.c_2.h)
    }

    fun isGpsEnable(): Boolean {
        return preferenceHelper.prefs.getBoolean(preferenceHelper.keyGpsEnable, false)
    }

    fun getNotifyInfos(deviceToken: String?): JSONObject {
        val token = preferenceHelper.readDeviceToken()
        // The argument is a comma list for SubscribeArea, for example "A,B" gives ["A","B"]. An
        // empty string gives an empty array. Null reaches the !! and throws. DeviceToken itself
        // always comes from preferences.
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

    fun saveWeatherInfo(info: WeatherInfo) {
        val data = WeatherInfoCache().apply {
            // The row time is the save moment in epoch milliseconds as a string, not the forecast
            // or API time.
            time = System.currentTimeMillis().toString()
            // Only the coordinates are encrypted. The other fields are stored as received.
            latitude = preferenceHelper.encrypt(info.latitude)
            longitude = preferenceHelper.encrypt(info.longitude)
            spatialIndex = info.spatialIndex
            timeIndex = info.timeIndex
            rainfallNotification = info.rainfallNotification.result
            rainfallScenario = info.rainfallScenario.result
            forecastTime = info.forecastTime
            apiTime = info.apiTime
            lightingNotification = info.lightingNotification.result
        }
        val dao = database.weatherInfoCacheDao()
        val roomDatabase = dao.database
        roomDatabase.b()
        // insert inside a transaction
        roomDatabase.c()
        try {
            dao.insertAdapter.t(data)
            roomDatabase.o()
        } finally {
            roomDatabase.k()
        }
    }

    fun hasWeatherCache(): Boolean {
        return database.locationRecordDao().getAll().isNotEmpty()
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(tag: String) {
        writeLog("v", "LocationRepo", "gL- start")
        val locationManager = context.getSystemService("location") as LocationManager
        // If either check fails, nothing is requested and only the "start" log line is written.
        if (locationManager.isProviderEnabled("gps") && i4.e_2.D(context)) {
            writeLog("v", "LocationRepo", "gL- pass GPS&Permission")
            Logger.log("LocationRepo", "getLocation requestLocationUpdates")
            val prefs = preferenceHelper.prefs
            // The high-accuracy request is used only when both the high-accuracy and GPS
            // preferences are true. Every other combination falls back to the low-power request.
            val locationRequest = if (prefs.getBoolean(preferenceHelper.keyHighAccuracy, false)) {
                if (prefs.getBoolean(preferenceHelper.keyGpsEnable, false)) highAccuracyRequest else lowPowerRequest
            } else {
                lowPowerRequest
            }

            // Register for location updates on the main looper
            val locationClient = a3.b_2(context)
            val callback = RepoLocationCallback(tag, this)
            var looper: Looper? = Looper.getMainLooper()
            val request = m_2(locationRequest, m_2.x, null, false, false, false, null)
            // Falls back to the calling thread's looper. That thread must have called
            // Looper.prepare(), or the check below fails.
            if (looper == null) {
                z3.a_2.o(
                    "Can't create handler inside thread that has not called Looper.prepare()",
                    Looper.myLooper() != null
                )
                looper = Looper.myLooper()
            }
            val simpleName = RepoLocationCallback::class.java.simpleName
            z3.a_2.n(looper, "Looper must not be null")
            val listenerHolder = k2.l_2(looper, callback, simpleName)
            val registerMethod = a3.g_2(listenerHolder, request, listenerHolder)
            val listenerKey: k2.i_2? = listenerHolder.c
            val unregisterMethod = v.f_2(locationClient, listenerKey)
            z3.a_2.n(listenerKey, "Listener has already been released.")
            z3.a_2.n(unregisterMethod.q as k2.i_2?, "Listener has already been released.")
            // The unregister call must use the same listener key as the registration, or the
            // listener could not be removed later.
            z3.a_2.e(
                "Listener registration and unregistration methods must be constructed with the same ListenerHolder.",
                listenerKey == unregisterMethod.q as k2.i_2?
            )
            val apiManager = locationClient.g
            val taskSource = f3.i_2()
            val registration = w_2(r_2(registerMethod, unregisterMethod), taskSource)
            val handler: Handler = apiManager.i
            handler.sendMessage(handler.obtainMessage(8, q_2(registration, apiManager.f.get(), locationClient)))

            // Also ask for the last known location
            val lastLocationTask = a3.b_2(context).b()
            val onLocation = FunctionAdapter(TagLocationTask(this, tag, 0), 17)
            val executor = f3.j_2.a
            lastLocationTask.b(executor, onLocation)
            lastLocationTask.a(executor, q4.a_2(23))
            lastLocationTask.g(executor, q4.a_2(24))
        }
    }

    fun isUploadIntervalTime(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val lastSendTime = preferenceHelper.prefs.getString(preferenceHelper.keyNotifyTime, "0")!!
        val interval = Constants.NOTIFY_INTERVAL
        Logger.log(
            "LocationRepo",
            "isNotifyIntervalTime check: " + currentTimeMillis + "/" + lastSendTime + "/" + (currentTimeMillis - lastSendTime.toLong() > interval)
        )
        // A stored "0" (the default) means nothing has been sent yet, so this returns true at
        // once. Otherwise more than NOTIFY_INTERVAL milliseconds must have passed since the stored
        // epoch-millis string. A value that is not numeric makes toLong throw.
        return lastSendTime.toLong() == 0L || currentTimeMillis - lastSendTime.toLong() > interval
    }

    fun getNotifyTime(): Boolean {
        var simpleDateFormat: DateFormat = SimpleDateFormat("HH:mm")
        val date = simpleDateFormat.parse(
            preferenceHelper.prefs.getString(preferenceHelper.keyNotifyStartTime, "00:00")!!
        )
        simpleDateFormat = SimpleDateFormat("HH:mm")
        val date2 = simpleDateFormat.parse(
            preferenceHelper.prefs.getString(preferenceHelper.keyNotifyEndTime, "00:00")!!
        )
        val logger = DateHelper.logger
        val nowDate = Date()
        var result = true
        // Both times are parsed from "HH:mm" alone, so they fall on the formatter's base date in
        // the default time zone, while nowDate is the full current instant.
        if (nowDate.time != date.time && nowDate.time != date2.time) {
            val now = Calendar.getInstance()
            now.time = nowDate
            // Moves the current time of day onto 1970-01-01 so it compares only by clock time with
            // the parsed start and end. Seconds and milliseconds of now are kept.
            now.set(1970, 0, 1)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val calendar2 = Calendar.getInstance()
            calendar2.time = date2
            // When start equals end, including the default of both at "00:00", neither branch
            // returns, so the result is false.
            if (date == date2) {
                Logger.log(logger.tag(), "isEffectiveDate startTime == endTime ")
            } else if (date.before(date2)) {
                Logger.log(
                    logger.tag(),
                    "isEffectiveDate (start before end) now/begin/end/result: " + s0_2.p(now) + "/" + s0_2.p(
                        calendar
                    ) + "/" + s0_2.p(calendar2) + "/" + (now.after(calendar) && now.before(
                        calendar2
                    ))
                )
                // A same-day window is exclusive at both ends. For 08:00–20:00, 12:30 gives true,
                // and 07:59 or 20:00:00.001 gives false.
                if (now.after(calendar) && now.before(calendar2)) {
                    return result
                }
            } else {
                Logger.log(
                    logger.tag(),
                    "isEffectiveDate (start after end) now/begin/end/result: " + s0_2.p(now) + "/" + s0_2.p(
                        calendar
                    ) + "/" + s0_2.p(calendar2) + "/" + (!now.after(calendar2) || !now.before(
                        calendar
                    ))
                )
                // When start is after end, the window crosses midnight. For 22:00–06:00, 23:30 and
                // 05:00 give true and 12:00 gives false.
                if (!now.after(calendar2) || !now.before(calendar)) {
                    return result
                }
            }
            // Reached when the current time falls outside the window, or when start equals end.
            result = false
        }
        return result
    }

    fun recordLocation(location: Location?, tag: String) {
        Logger.log("LocationRepo", "recordLocation $tag")
        val source: r2.a_2 = r2.a_2.w(location).z(b6.e_2.b)
        val saved: r2.a_2 = w5.l_2(source, FunctionAdapter(TagLocationTask(this, tag, 1), 19), 2).z(o5.c_2.a())
        val handled: r2.a_2 = w5.l_2(saved, FunctionAdapter(RepoTask(this, 0), 20), 2)
        handled.D(FunctionAdapter(q0.a_2.z, 21), r3.c_2.h)
    }

    fun setNewNotifyInfo(latitude: String, longitude: String) {
        Logger.log("LocationRepo", "setNewNotifyInfo : $latitude/$longitude")
        // Kept as an epoch-millis string because isUploadIntervalTime reads it back with toLong.
        val time = System.currentTimeMillis().toString()
        val prefs: SharedPreferences = preferenceHelper.prefs
        // Three separate edits, each applied on its own. The time is written before the encrypted
        // coordinates.
        prefs.edit().putString(preferenceHelper.keyNotifyTime, time).apply()
        prefs.edit().putString(preferenceHelper.keyNotifyLatitude, preferenceHelper.encrypt(latitude)).apply()
        prefs.edit().putString(preferenceHelper.keyNotifyLongitude, preferenceHelper.encrypt(longitude)).apply()
    }

    fun getRequestUserLang(): w5.l_2 {
        val json = JSONObject().apply {
            put("DeviceToken", preferenceHelper.readDeviceToken())
            // Sends only the language code of the default locale, for example "en" from en-US.
            put("Language", Locale.getDefault().language)
        }
        Logger.log("LocationRepo", "jsonObject Language: " + json.optString("Language"))
        val observable = d5.p_2(
            apiClient, r2.a_2.n(
                json.toString(), jsonMediaType
            ), "https://service.example/push/UserLanguageConfig"
        ).i()
        return w5.l_2(observable, FunctionAdapter(q0.a_2.D, 18), 2)
    }

    fun requestWeather(lat: String, lon: String): String {
        val form = o_2()
        // Form fields are added as lon, then lat, and sent as a POST body to the nowcast endpoint.
        form.a("lon", lon)
        form.a("lat", lat)
        val builder = b0_2()
        builder.d(nowcastApiUrl)
        builder.c("POST", p_2(form.a, form.b))
        val request = builder.a()
        val client: z_2 = HttpClientHolder.client
        // Returns the raw response body text. Callers do the parsing.
        val weatherJson = e7.h_2(client, request, false).b().w!!.string()
        Logger.log("LocationRepo", "getWeatherApiRequest: $weatherJson")
        return weatherJson
    }

    companion object {
        @JvmField
        var instance: LocationRepo? = null
    }
}
