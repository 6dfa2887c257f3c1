package dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call for the dispatcher and the task it completes. The call is the registration pair for
 * message 8, the listener key for message 13, and unused for message 4 (last location).
 */
public final class TaskCompletion {
    public final Object call;
    public final TaskCompletionSource source;

    public TaskCompletion(Object call, TaskCompletionSource source) {
        this.call = call;
        this.source = source;
    }
}
