/*
 * Decides whether a lightning or rainfall notification should go out, and returns NotifyResult
 * pairing that decision with the cached WeatherInfo. fetchWeatherInfo fills the weatherInfo field
 * on the repository's dispatcher, and all four evaluate methods read that field. The full methods
 * wait ten seconds, log the gate values, check settings, notification permission, cached info and
 * effective time, and then reject weak readings from the cached info. After that they test reasons
 * in a fixed order, and the first true reason wins. The quick methods skip the wait, the logging
 * and the severity check, and they rely on one repository test.
 */
package app.weather

import app.location.LocationRepo
import app.log.NotificationHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tw.gov.zenlalix.ncdr.data.model.LightingProbability
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario
import tw.gov.zenlalix.ncdr.data.model.WeatherInfo

class WeatherNotifyChecker(
    private val tag: String,
    private val weatherNotifyRepository: LocationRepo,
) {
    /**
     * Null until fetchWeatherInfo completes; the full evaluate methods dereference it with !!, so
     * fetchWeatherInfo has to run before them.
     */
    private var weatherInfo: WeatherInfo? = null

    suspend fun evaluateLightingNotify(): NotifyResult {
        // Suspends for ten seconds before any setting or repository state is read, so each call
        // takes at least that long.
        delay(10 * 1000L)
        NotificationHelper.logWarning(tag, "Thread: ${Thread.currentThread()}")
        // The repository getters are called again for each log line, and again for the gate below,
        // so the logged values and the gated values come from separate reads.
        NotificationHelper.logWarning(tag, "Notify check: " +
                "notifyEnable ${weatherNotifyRepository.isNotificationEnabled()}/ " +
                "isLocationHistoryExist ${weatherNotifyRepository.hasCachedInfo()}/ " +
                "isNotifySilenceTime ${weatherNotifyRepository.isWithinEffectiveTime()}")
        weatherNotifyRepository.sendLocationLog("v", tag, "Notify check: " +
                "notifyEnable ${weatherNotifyRepository.isNotificationEnabled()}/ " +
                "isLocationHistoryExist ${weatherNotifyRepository.hasCachedInfo()}/ " +
                "isNotifySilenceTime ${weatherNotifyRepository.isWithinEffectiveTime()}")

        // Event notifications on, notifying enabled, location history present and outside silence time
        if (weatherNotifyRepository.preferenceHelper.preferences
                .getBoolean(weatherNotifyRepository.preferenceHelper.keySettingTotalNotifyEnabled, true).not() ||
            weatherNotifyRepository.isNotificationEnabled().not() || weatherNotifyRepository.hasCachedInfo().not() ||
            weatherNotifyRepository.isWithinEffectiveTime()
        ) {
            weatherNotifyRepository.sendLocationLog("v", tag, "return by conditions are not met")
            // Returns null info here because the gate runs before the cached WeatherInfo is read.
            return NotifyResult(false, null)
        }

        weatherNotifyRepository.sendLocationLog("v", tag, "getWeatherInfoWithLastLocation finished")

        // A lightning probability of None ends the check with no notification, but the info is
        // still returned.
        if (weatherInfo!!.lightingNotification == LightingProbability.None) {
            NotificationHelper.logWarning(tag, "No need Notify ")
            weatherNotifyRepository.sendLocationLog("v", tag, "No need Notify: lightingNotification < LightingProbability.None")
            return NotifyResult(false, weatherInfo)
        }

        // Branches of the when are tested top to bottom and stop at the first true one, so a
        // location change takes precedence and the later checks are not run.
        return when {
            // Location-change and lightning checks run on the repository's dispatcher; the
            // interval check below runs in the caller's context.
            withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.isLocationChange() } -> {
                NotificationHelper.logWarning(tag, "Notify by isLocationChange")
                NotifyResult(true, weatherInfo)
            }

            withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.isLightingComing() } -> {
                NotificationHelper.logWarning(tag, "Notify by isLightingComing")
                NotifyResult(true, weatherInfo)
            }

            weatherNotifyRepository.isNotifyIntervalElapsed() -> {
                NotificationHelper.logWarning(tag, "Notify by isNotifyIntervalTime")
                NotifyResult(true, weatherInfo)
            }

            else -> {
                NotificationHelper.logWarning(tag, "No need Notify right now")
                NotifyResult(false, weatherInfo)
            }
        }
    }

    suspend fun evaluateLightingNotifyQuick(): NotifyResult {
        // Same gate as the full method, but with no delay and no logging before it.
        if (weatherNotifyRepository.preferenceHelper.preferences
                .getBoolean(weatherNotifyRepository.preferenceHelper.keySettingTotalNotifyEnabled, true).not() ||
            weatherNotifyRepository.isNotificationEnabled().not() || weatherNotifyRepository.hasCachedInfo().not() ||
            weatherNotifyRepository.isWithinEffectiveTime()
        ) return NotifyResult(false, null)

        return when {
            // Only isLightingComingCheck decides the result here; there is no None check and no
            // location or interval fallback.
            withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.isLightingComingCheck() } -> {
                NotificationHelper.logWarning(tag, "Notify by isLightingComing")
                // weatherInfo may still be null if fetchWeatherInfo has not run, and it is passed
                // through as it is.
                NotifyResult(true, weatherInfo)
            }

            else -> {
                NotificationHelper.logWarning(tag, "No need Notify right now")
                NotifyResult(false, weatherInfo)
            }
        }
    }

    suspend fun evaluateRainfallNotify(): NotifyResult {
        delay(10 * 1000L)
        NotificationHelper.logWarning(tag, "Thread: ${Thread.currentThread()}")
        NotificationHelper.logWarning(tag, "Notify check: " +
                "notifyEnable ${weatherNotifyRepository.isNotificationEnabled()}/ " +
                "isLocationHistoryExist ${weatherNotifyRepository.hasCachedInfo()}/ " +
                "isNotifySilenceTime ${weatherNotifyRepository.isWithinEffectiveTime()}")
        weatherNotifyRepository.sendLocationLog("v", tag, "Notify check: " +
                "notifyEnable ${weatherNotifyRepository.isNotificationEnabled()}/ " +
                "isLocationHistoryExist ${weatherNotifyRepository.hasCachedInfo()}/ " +
                "isNotifySilenceTime ${weatherNotifyRepository.isWithinEffectiveTime()}")

        // Same gate as evaluateLightingNotify, with a missing total-notify key read as enabled.
        if (weatherNotifyRepository.preferenceHelper.preferences
                .getBoolean(weatherNotifyRepository.preferenceHelper.keySettingTotalNotifyEnabled, true).not() ||
            weatherNotifyRepository.isNotificationEnabled().not() || weatherNotifyRepository.hasCachedInfo().not() ||
            weatherNotifyRepository.isWithinEffectiveTime()
        ) {
            weatherNotifyRepository.sendLocationLog("v", tag, "return by conditions are not met")
            return NotifyResult(false, null)
        }

        weatherNotifyRepository.sendLocationLog("v", tag, "getWeatherInfoWithLastLocation finished")

        // Compares the scenarios' result values, so any scenario whose result is at least Now's
        // moves on to the reason checks, and anything below it is dropped.
        if (weatherInfo!!.rainfallScenario.result < RainfallScenario.Now.result) {
            NotificationHelper.logWarning(tag, "No need Notify: rainfallScenario < RainfallNow")
            weatherNotifyRepository.sendLocationLog("v", tag, "No need Notify: rainfallScenario < Now")
            return NotifyResult(false, weatherInfo)
        }
        // Same order as for lightning: location change, then isRainfallComing, then the notify
        // interval, with the first true one deciding.
        return when {
            withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.isLocationChange() } -> {
                NotificationHelper.logWarning(tag, "Notify by isLocationChange")
                NotifyResult(true, weatherInfo)
            }

            withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.isRainfallComing() } -> {
                NotificationHelper.logWarning(tag, "Notify by isRainfallComing")
                NotifyResult(true, weatherInfo)
            }

            weatherNotifyRepository.isNotifyIntervalElapsed() -> {
                NotificationHelper.logWarning(tag, "Notify by isNotifyIntervalTime")
                NotifyResult(true, weatherInfo)
            }

            else -> {
                NotificationHelper.logWarning(tag, "No need Notify right now")
                NotifyResult(false, weatherInfo)
            }
        }
    }

    suspend fun evaluateRainfallNotifyQuick(): NotifyResult {
        if (weatherNotifyRepository.preferenceHelper.preferences
                .getBoolean(weatherNotifyRepository.preferenceHelper.keySettingTotalNotifyEnabled, true).not() ||
            weatherNotifyRepository.isNotificationEnabled().not() || weatherNotifyRepository.hasCachedInfo().not() ||
            weatherNotifyRepository.isWithinEffectiveTime()
        ) return NotifyResult(false, null)

        return when {
            // isRainfallNow alone decides here, even though the log text names isRainfallComing.
            withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.isRainfallNow() } -> {
                NotificationHelper.logWarning(tag, "Notify by isRainfallComing")
                NotifyResult(true, weatherInfo)
            }

            else -> {
                NotificationHelper.logWarning(tag, "No need Notify right now")
                NotifyResult(false, weatherInfo)
            }
        }
    }

    suspend fun fetchWeatherInfo() {
        // Overwrites the cached info on each call; a throw from getWeatherInfo leaves the earlier
        // value in place.
        weatherInfo = withContext(weatherNotifyRepository.dispatcher) { weatherNotifyRepository.getWeatherInfo() }
    }
}
