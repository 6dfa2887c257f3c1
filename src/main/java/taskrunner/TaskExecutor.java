/*
 * Owns the thread pool that TaskLoop resubmits itself to when a task fails.
 */
package taskrunner;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.ThreadFactory;

/**
 * The thread pool on which task loops are run.
 */
public final class TaskExecutor {
    public final ThreadPoolExecutor executor;

    public TaskExecutor(ThreadFactory threadFactory) {
        // With zero core threads and a SynchronousQueue, each submission goes to an idle thread or
        // starts a new one, unbounded. Threads idle for 60 seconds exit, so the pool can shrink to
        // none.
        this.executor = new ThreadPoolExecutor(
            0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory
        );
    }
}
