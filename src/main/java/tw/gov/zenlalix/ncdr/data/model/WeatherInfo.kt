/*
 * Turns one comma-separated nowcast line into typed fields, all inside the constructor. The 0/1
 * index fields become booleans, and the numeric codes become enum values through the `of` lookups
 * of RainfallNotification, RainfallScenario and LightingProbability.
 */
package tw.gov.zenlalix.ncdr.data.model

/**
 * One nowcast answer, parsed from the backend's comma line
 * "lon,lat,spatialIndex,timeIndex,rainfallNotification,rainfallScenario,forecastTime,apiTime[,lightning]",
 * for example "120.1234567,23.456789,1,1,0,2,2020-05-26 17:50,2020-05-28 18:04,1". Index fields
 * are 0/1; a missing lightning field reads as None.
 */
class WeatherInfo(line: String) {
    var longitude: String
    var latitude: String
    var spatialIndex: Boolean
    var timeIndex: Boolean
    var rainfallNotification: RainfallNotification
    var rainfallScenario: RainfallScenario
    var forecastTime: String
    var apiTime: String
    var lightingNotification: LightingProbability

    init {
        // Each field is trimmed, so " 1 , 0 " still parses as 1 and 0.
        val fields = line.trim().split(",").map { it.trim() }
        // Fewer than eight fields throws IllegalArgumentException; fields after the ninth are
        // ignored.
        require(fields.size >= 8) { "Unexpected weather answer: $line" }
        longitude = fields[0]
        latitude = fields[1]
        // Any non-zero value, such as 2, reads as true; a field that is not a whole number makes
        // toInt throw NumberFormatException.
        spatialIndex = fields[2].toInt() != 0
        timeIndex = fields[3].toInt() != 0
        rainfallNotification = RainfallNotification.of(fields[4].toInt())
        rainfallScenario = RainfallScenario.of(fields[5].toInt())
        forecastTime = fields[6]
        apiTime = fields[7]
        // The ninth field is read only when present.
        lightingNotification = LightingProbability.of(if (fields.size > 8) fields[8].toInt() else 0)
    }

    override fun toString(): String =
        "WeatherInfo(longitude=$longitude, latitude=$latitude, spatialIndex=$spatialIndex, timeIndex=$timeIndex, " +
            "rainfallNotification=$rainfallNotification, rainfallScenario=$rainfallScenario, " +
            "forecastTime=$forecastTime, apiTime=$apiTime, lightingNotification=$lightingNotification)"
}
