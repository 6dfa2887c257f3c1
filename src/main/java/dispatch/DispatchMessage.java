package dispatch;

import apibase.TaskBuilder;

/**
 * What a dispatcher message carries: the call, the request count when it was posted, and the
 * client that posted it.
 */
public final class DispatchMessage {
    public final TaskCompletion completion;
    public final int counter;
    public final TaskBuilder builder;

    public DispatchMessage(TaskCompletion completion, int counter, TaskBuilder builder) {
        this.completion = completion;
        this.counter = counter;
        this.builder = builder;
    }
}
