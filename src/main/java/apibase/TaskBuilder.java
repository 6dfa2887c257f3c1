package apibase;

import android.content.Context;

import dispatch.Dispatcher;

/**
 * Base of an API client: its calls go through the application's one dispatcher.
 */
public class TaskBuilder {
    public final Context context;
    public final Dispatcher dispatcher;

    public TaskBuilder(Context context) {
        this.context = context.getApplicationContext();
        this.dispatcher = Dispatcher.get(this.context);
    }
}
