package mapping;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Task continuations chosen by kind. Kind 9 turns the Boolean of a finished unregistration into no
 * result; a failed task stays failed (getResult rethrows its exception).
 */
public final class TaskMapper implements Continuation {
    public final int kind;

    public TaskMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(Task task) {
        task.getResult();
        return null;
    }
}
