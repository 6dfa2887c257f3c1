package app.eventloop

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs delayed tasks, each at its own due time, on one daemon thread.
 */
object DelayedExecutor {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "EventLoopDelayed").apply { isDaemon = true }
    }

    // [now] is the caller's current System.nanoTime.
    @JvmStatic
    fun schedule(now: Long, task: DelayedTask) {
        executor.schedule(task, maxOf(0L, task.nanoTime - now), TimeUnit.NANOSECONDS)
    }
}
