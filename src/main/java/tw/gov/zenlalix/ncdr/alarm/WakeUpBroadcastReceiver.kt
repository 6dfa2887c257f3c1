package tw.gov.zenlalix.ncdr.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.core.CacheTimes
import app.core.AppModule
import app.log.NotificationHelper
import java.util.Date

/**
 * wake up broadcast receiver */
class WakeUpBroadcastReceiver : BroadcastReceiver() {

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     * pre-setup time to wake up app when device is sleeping */
    override fun onReceive(context: Context?, intent: Intent?) {
        NotificationHelper.logWarning("WakeUpBroadcastReceiver", "WakeUpBroadcastReceiver ${Date()}")

        val mainRepository = AppModule.repository
        mainRepository.sendLocationLog("v", "WakeUpBroadcastReceiver", "WakeUpBroadcastReceiver ${Date()}")
        /**
         * schedule the next wake up after half of the routine interval */
        context!!
        // For example, a 600000 ms interval gives 300 seconds, so the alarm fires 300000 ms from
        // now. Integer division truncates, so intervals under 2000 ms give 0.
        val delaySeconds = CacheTimes.THIRTY_MINUTES / 1000L / 2
        NotificationHelper.logWarning("BackgroundWorkManager", "startAlarmManager")
        val alarmIntent = Intent(context, WakeUpBroadcastReceiver::class.java)
        val triggerAtMillis = delaySeconds * 1000L + System.currentTimeMillis()
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any pending alarm from this receiver,
        // so only one wake-up chain stays scheduled.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            alarmIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires even while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)

        /**
         * start foreground service to get user current location and check weather info */
        val serviceIntent = Intent(context, LocationForegroundService::class.java)
        serviceIntent.action = "routineCheck"
        ContextCompat.startForegroundService(context, serviceIntent)

        NotificationHelper.logWarning("WakeUpBroadcastReceiver", "WakeUpBroadcastReceiver finished")
        mainRepository.sendLocationLog("v", "WakeUpBroadcastReceiver", "WakeUpBroadcastReceiver finished")
    }

    companion object Merged {
        /** The companion, merged by R8 into NotificationHelper: kind 9 carries this receiver's tag. */
        @JvmField
        val Companion = NotificationHelper(9)

        /**
         * Starts the routine checks: the first check at once (action firstRoutineCheck) and the
         * first wake-up alarm, after which each wake-up schedules the next.
         */
        @JvmStatic
        fun startRoutineCheck(context: Context) {
            val intent = Intent(context, LocationForegroundService::class.java)
            intent.action = "firstRoutineCheck"
            ContextCompat.startForegroundService(context, intent)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 1, Intent(context, WakeUpBroadcastReceiver::class.java),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + CacheTimes.THIRTY_MINUTES / 2, pendingIntent
            )
        }
    }
}
