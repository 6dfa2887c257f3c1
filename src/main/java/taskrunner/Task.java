package taskrunner;

/**
 * A named unit of work that is run from a {@link TaskQueue}.
 */
public abstract class Task {
    /**
     * The queue this task is scheduled on, or null if it has none.
     */
    public TaskQueue queue;
    /**
     * Starts at -1L, before any run time has been assigned.
     */
    public long nextRunAt = -1L;
    public final String name;
    public final boolean cancelable;

    public Task(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    /**
     * Executes this task. Returns -1L if it should not be run again.
     */
    public abstract long nextRunDelayNs();

    /**
     * Final, so subclasses cannot change how a task prints; only the name is used.
     */
    @Override
    public final String toString() {
        return name;
    }
}
