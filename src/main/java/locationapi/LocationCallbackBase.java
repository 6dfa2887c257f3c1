package locationapi;

import com.google.android.gms.tasks.TaskCompletionSource;

import location.internal.FusedLocationCallbackStub;

/**
 * Fused callback for one call: kind 0 completes a registration (result null), any other kind an
 * unregistration (result true).
 */
public final class LocationCallbackBase extends FusedLocationCallbackStub {
    public final int kind;
    public final TaskCompletionSource taskSource;

    public LocationCallbackBase(int kind, TaskCompletionSource taskSource) {
        this.kind = kind;
        this.taskSource = taskSource;
    }
}
