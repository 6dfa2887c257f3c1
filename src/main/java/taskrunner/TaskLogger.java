package taskrunner;

/**
 * Writes one line about a task to the runner's logger: queue name, event, task name.
 */
public final class TaskLogger {
    public static final void logTaskEvent(Task task, TaskQueue queue, String message) {
        TaskRunner.Companion.getLogger().fine(queue.name + ' ' + String.format("%-22s", message) + ": " + task.name);
    }
}
