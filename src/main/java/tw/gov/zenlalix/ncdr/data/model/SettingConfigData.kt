/*
 * Mutable holder for notification switches, silence start and end times, GPS and subscription.
 */
package tw.gov.zenlalix.ncdr.data.model

data class SettingConfigData(
    var notifyEnable: Boolean,
    var notifySilenceTimeStart: String,
    var notifySilenceTimeEnd: String,
    var totalNotifyEnable: Boolean,
    var gpsEnable: Boolean,
    var subscribeEnable: Boolean
)
