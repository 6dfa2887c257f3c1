/*
 * Waits one second, then opens the subscription screen on first launch, clearing the first-launch
 * flag, or the monitor web view on later launches, and finishes the splash activity either way.
 */
package app.core

import android.content.Intent

import kotlinx.coroutines.delay

import tw.gov.zenlalix.ncdr.SplashActivity
import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity

suspend fun SplashNavigation(activity: SplashActivity) {
    delay(1000L)
    val settings = AppModule.settingsStore
    // A missing key reads as true, so a fresh install takes the first-open branch.
    val isFirstOpen = settings.preferences.getBoolean(settings.keyUserFirstInstall, true)
    val intent: Intent
    val action: String
    if (isFirstOpen) {
        settings.preferences.edit().putBoolean(settings.keyUserFirstInstall, false).apply()
        intent = Intent(activity, SubscribeActivity::class.java)
        action = "USER_FIRST_OPEN"
    } else {
        intent = Intent(activity, MonitorWebViewActivity::class.java)
        action = "USER_NOT_FIRST_OPEN"
    }
    intent.action = action
    activity.startActivity(intent)
    activity.finish()
}
