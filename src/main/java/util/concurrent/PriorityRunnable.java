/*
 * Wraps a Runnable so its body runs at a chosen android.os.Process priority.
 */
package util.concurrent;

import android.os.Process;

/**
 * Sets the running thread's priority, then runs the wrapped task.
 */
public final class PriorityRunnable implements Runnable {
    public final int priority;
    public final int kind;
    public final Runnable runnable;

    public PriorityRunnable(int priority, int kind, Runnable runnable) {
        this.priority = priority;
        this.kind = kind;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // The new priority stays on the thread after the task returns, so a pooled thread keeps it
        // for later work.
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
