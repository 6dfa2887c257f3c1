/*
 * Runs one weather pass for the foreground service. It fetches weather info, applies the quick
 * rainfall and lightning checks, posts a notification for each positive result, and then stops the
 * service.
 */
package service.weather

import app.core.AppModule
import app.weather.WeatherNotifyChecker

import tw.gov.zenlalix.ncdr.alarm.LocationForegroundService

suspend fun ForegroundWeatherJob(
    service: LocationForegroundService,
) {
    val checker = WeatherNotifyChecker(
        tag = service.logTag,
        weatherNotifyRepository = AppModule.repository,
    )
    checker.fetchWeatherInfo()
    val rainResult = checker.evaluateRainfallNotifyQuick()
    if (rainResult.show) {
        // show being true is taken to mean weatherInfo is set. A null weatherInfo throws here.
        LocationForegroundService.showRainNotification(service, service, rainResult.weatherInfo!!)
    }
    val lightResult = checker.evaluateLightingNotifyQuick()
    if (lightResult.show) {
        LocationForegroundService.showLightingNotification(service, service, lightResult.weatherInfo!!)
    }
    // Reached only after both checks. If a !! throws, the service is not stopped here.
    service.stopForeground(503)
    service.stopSelf()
}
