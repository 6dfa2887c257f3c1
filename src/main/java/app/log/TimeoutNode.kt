package app.log

import java.util.concurrent.TimeUnit

/**
 * One pending timeout in a queue kept in [timeoutAt] order (System.nanoTime). [head] is the
 * queue's empty first node; NotificationHelper.awaitTimeout takes the first timeout once it expires.
 * Callers hold the TimeoutNode class lock.
 */
class TimeoutNode(@JvmField var timeoutAt: Long) {
    @JvmField
    var next: TimeoutNode? = null

    companion object {
        @JvmField
        var head: TimeoutNode? = null

        @JvmField
        val IDLE_TIMEOUT_MILLIS: Long = TimeUnit.SECONDS.toMillis(60)

        @JvmField
        val IDLE_TIMEOUT_NANOS: Long = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
    }
}
