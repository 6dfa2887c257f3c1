/*
 * Creates threads from the platform default factory, wrapping each task in a PriorityRunnable
 * first.
 */
package util.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable prioritized = new PriorityRunnable(0, 2, runnable);
        Thread thread = defaultFactory.newThread(prioritized);
        // Every thread from this factory gets the same name, with no counter added.
        thread.setName(threadName);
        return thread;
    }

}
