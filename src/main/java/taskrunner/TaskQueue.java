package taskrunner;

/**
 * A named line of tasks on a TaskRunner.
 */
public final class TaskQueue {
    public final TaskRunner taskRunner;
    public final String name;

    public TaskQueue(TaskRunner taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
    }

    /**
     * Runs the task on this queue once delayNs nanoseconds have passed.
     */
    public final void schedule(Task task, long delayNs) {
        task.queue = this;
        this.taskRunner.schedule(task, delayNs);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
