/*
 * Logs the current thread, then fetches weather info and runs the full rainfall and lightning
 * evaluations. It posts a notification for each result marked to show, then ends the foreground
 * state and stops the service.
 */
package service.weather

import app.core.AppModule
import app.log.NotificationHelper
import app.weather.WeatherNotifyChecker

import tw.gov.zenlalix.ncdr.alarm.LocationForegroundService

suspend fun ReceiverWeatherJob(
    service: LocationForegroundService,
) {
    NotificationHelper.logWarning(service.logTag, "onReceive thread ${Thread.currentThread()}")
    val weatherChecker = WeatherNotifyChecker(
        tag = service.logTag,
        weatherNotifyRepository = AppModule.repository,
    )
    weatherChecker.fetchWeatherInfo()
    // These are the full evaluations, not the quick variants.
    val rainResult = weatherChecker.evaluateRainfallNotify()
    if (rainResult.show) {
        // show being true is taken to mean weatherInfo is non-null. Otherwise the !! throws.
        LocationForegroundService.showRainNotification(service, service, rainResult.weatherInfo!!)
    }
    val lightingResult = weatherChecker.evaluateLightingNotify()
    if (lightingResult.show) {
        LocationForegroundService.showLightingNotification(
            service,
            service,
            lightingResult.weatherInfo!!,
        )
    }
    // Runs whether or not a notification was shown. A throwing !! above skips both stop calls.
    service.stopForeground(503)
    service.stopSelf()
}
