package locationapi;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import apibase.TaskBuilder;

import dispatch.DispatchMessage;
import dispatch.TaskCompletion;

/**
 * The fused location client. Updates are registered (message 8) and removed (message 13) by its
 * callers; the last known location is read through message 4.
 */
public final class LocationClientBuilder extends TaskBuilder {
    public LocationClientBuilder(Context context) {
        super(context);
    }

    public final Task getLastLocation() {
        TaskCompletionSource source = new TaskCompletionSource();
        Handler handler = this.dispatcher.handler;
        handler.sendMessage(handler.obtainMessage(4, new DispatchMessage(new TaskCompletion(null, source), this.dispatcher.requestCounter.get(), this)));
        return source.getTask();
    }
}
