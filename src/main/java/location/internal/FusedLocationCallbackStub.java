package location.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import locationapi.LocationCallbackBase;

import com.google.android.gms.tasks.TaskCompletionSource;

// Completes the pending task from the status sent back by the location service.
public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    /**
     * Registers under the IFusedLocationProviderCallback descriptor. FusedLocationCallbackProxy
     * must use the identical string.
     */
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel) {
        TaskCompletionSource taskSource;
        boolean z;
        // Only transaction code 1 is handled. Returning false tells the binder layer that any
        // other code was not consumed.
        if (code == 1) {
            StatusResponse response = (StatusResponse) ParcelUtil.readParcelable(parcel, StatusResponse.CREATOR);

            // Assumes every concrete subclass is a LocationCallbackBase, since kind and taskSource
            // come from it.
            LocationCallbackBase base = (LocationCallbackBase) this;
            int kind = base.kind;
            taskSource = base.taskSource;

            switch (kind) {
                case 0:
                    Status status = response.status;
                    // Kind 0 resolves with a null result, so its callers learn only success or
                    // failure.
                    if (status.getStatusCode() <= 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        taskSource.setResult(null);
                    } else {
                        ApiException result = new ApiException(status);
                        TaskCompletionSource task = taskSource;
                        task.setException(result);
                    }
                    break;
                default:
                    Status status2 = response.status;
                    ApiException result2;
                    // In the default kind, a null status becomes a failure with code 8. A non-null
                    // t makes the failure a ResolvableStatusResult, and anything else a plain
                    // StatusResult.
                    if (status2 == null) {
                        result2 = new ApiException(new Status(8, "Got null status from location service"));
                    } else if (status2.getStatusCode() <= 0) {
                        Boolean bool2 = Boolean.TRUE;
                        taskSource.setResult(bool2);
                        // Returns at once so that setException below is skipped.
                        return true;
                    } else if (status2.getResolution() != null) {
                        result2 = new ResolvableApiException(status2);
                    } else {
                        result2 = new ApiException(status2);
                    }
                    taskSource.setException(result2);
                    break;
            }
            return true;
        } else {
            return false;
        }
    }
}
