package app.weather

import tw.gov.zenlalix.ncdr.data.model.WeatherInfo

/**
 * A check's answer: whether to post the alert, and the weather answer it is about.
 */
data class NotifyResult(val show: Boolean, val weatherInfo: WeatherInfo?)
