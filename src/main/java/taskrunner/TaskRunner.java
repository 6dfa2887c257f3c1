package taskrunner;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Holds the scheduled tasks, earliest first, and runs them on TaskLoops on its executor. A task
 * whose run returns a delay other than -1L is scheduled again after that delay.
 */
public final class TaskRunner {
    public static final Companion Companion = new Companion();
    public static final Logger logger = Logger.getLogger(TaskRunner.class.getName());
    public final TaskExecutor taskExecutor;
    public final ArrayList readyTasks = new ArrayList();
    public int runningLoops;

    public TaskRunner(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    public final synchronized void schedule(Task task, long delayNs) {
        task.nextRunAt = System.nanoTime() + delayNs;
        this.readyTasks.add(task);
        if(this.runningLoops == 0) {
            this.runningLoops++;
            this.taskExecutor.executor.execute(new TaskLoop(this));
        }
        this.notifyAll();
    }

    /**
     * Called with this runner's lock held. Waits until the earliest task is due and returns it;
     * null when no task is left, which ends the calling loop.
     */
    public final Task nextTask() {
        while(!this.readyTasks.isEmpty()) {
            Task first = (Task) this.readyTasks.get(0);
            for(Object other : this.readyTasks) {
                if(((Task) other).nextRunAt < first.nextRunAt) {
                    first = (Task) other;
                }
            }
            long waitNs = first.nextRunAt - System.nanoTime();
            if(waitNs <= 0L) {
                this.readyTasks.remove(first);
                return first;
            }
            try {
                this.wait(waitNs / 1000000L, (int) (waitNs % 1000000L));
            } catch (InterruptedException e) {
                break;
            }
        }
        this.runningLoops--;
        return null;
    }

    /**
     * Runs the task under its own name as the thread name, then schedules it again if it asks.
     */
    public static final void runTask(TaskRunner runner, Task task) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(task.name);
        long delayNs = -1L;
        try {
            delayNs = task.nextRunDelayNs();
        } finally {
            thread.setName(oldName);
            if(delayNs != -1L) {
                synchronized(runner) {
                    task.nextRunAt = System.nanoTime() + delayNs;
                    runner.readyTasks.add(task);
                }
            }
        }
    }

    public static final class Companion {
        public final Logger getLogger() {
            return TaskRunner.logger;
        }
    }
}
