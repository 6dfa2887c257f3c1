/*
 * Worker loop for a TaskRunner. It takes the next task under the runner's lock and runs it outside
 * the lock. It exits when nextTask returns null. When a task throws, it first hands a new run of
 * itself to the runner's executor, so the remaining tasks still get a thread, and then lets the
 * failure end the current thread.
 */
package taskrunner;

import java.util.logging.Level;

import okhttp3.internal.concurrent.TaskLoggerKt;

/**
 * Runs the runner's tasks until it has none left.
 */
public final class TaskLoop implements Runnable {
    public final TaskRunner taskRunner;

    public TaskLoop(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    @Override
    public final void run() {
        while (true) {
            final TaskQueue queue;
            final Task task;

            // nextTask is only called while holding the runner's monitor. Running the task happens
            // after the lock is released, so other loops can fetch work meanwhile.
            synchronized (taskRunner) {
                task = taskRunner.nextTask();
            }
            if (task == null) {
                return;
            }
            queue = task.queue;

            // Any task handed out by nextTask is expected to have its queue set, and the queue is
            // needed for logging.
            if (queue == null) {
                throw new NullPointerException();
            }
            // Checked once per task. startNs stays -1 when not loggable and is only read in the
            // logging branches.
            boolean loggable = TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
            long startNs = -1;
            if (loggable) {
                startNs = System.nanoTime();
                TaskLogger.logTaskEvent(task, queue, "starting");
            }

            try {
                TaskRunner.runTask(taskRunner, task);
            } catch (Throwable e) {
                try {
                    // Hand the loop to another thread before the failure propagates.
                    taskRunner.taskExecutor.executor.execute(this);
                    // Rethrowing ends this thread's loop. The resubmitted TaskLoop continues with
                    // the same runner, and the finally block still logs the failure with its
                    // duration.
                    throw e;
                } finally {
                    if (loggable) {
                        TaskLogger.logTaskEvent(task, queue, "failed a run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startNs)));
                    }
                }
            }
            if (loggable) {
                TaskLogger.logTaskEvent(task, queue, "finished run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startNs)));
            }
        }
    }
}
