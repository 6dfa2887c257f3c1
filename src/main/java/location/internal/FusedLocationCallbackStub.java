/*
 * Receives the location service's reply over binder and completes a Tasks completion source with
 * it. Only transaction code 1 is handled, and it carries a StatusResponse. The concrete object
 * must be a LocationCallbackBase, whose kind picks how the status is mapped and whose taskSource
 * is completed.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;

import locationapi.LocationCallbackBase;

import com.google.android.gms.tasks.TaskCompletionSource;

// Completes the pending task from the status sent back by the location service.
public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel) {
        TaskCompletionSource taskSource;
        boolean success;
        // Any other code returns false, so the binder layer treats it as unhandled.
        if (code == 1) {
            StatusResponse response = (StatusResponse) ParcelUtil.readParcelable(parcel, StatusResponse.CREATOR);

            // This cast requires the concrete object to be a LocationCallbackBase, or it throws
            // ClassCastException.
            LocationCallbackBase base = (LocationCallbackBase) this;
            int kind = base.kind;
            taskSource = base.taskSource;

            switch (kind) {
                case 0:
                    Status status = response.status;
                    // A status code of 0 or below counts as success. For example, code 0 completes
                    // the task with null, while code 8 fails it with an ApiException carrying that
                    // status.
                    if (status.getStatusCode() <= 0) {
                        success = true;
                    } else {
                        success = false;
                    }
                    if (success) {
                        taskSource.setResult(null);
                    } else {
                        ApiException result = new ApiException(status);
                        taskSource.setException(result);
                    }
                    break;
                default:
                    Status defaultStatus = response.status;
                    ApiException failure;
                    // In the default kind, a null status becomes an internal-error failure. A status
                    // with a resolution makes the failure a ResolvableApiException, and anything
                    // else a plain ApiException.
                    if (defaultStatus == null) {
                        failure = new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, "Got null status from location service"));
                    } else if (defaultStatus.getStatusCode() <= 0) {
                        // Success in the default kind completes with Boolean.TRUE rather than
                        // null, and returns early so setException is skipped.
                        taskSource.setResult(Boolean.TRUE);
                        return true;
                    } else if (defaultStatus.getResolution() != null) {
                        failure = new ResolvableApiException(defaultStatus);
                    } else {
                        failure = new ApiException(defaultStatus);
                    }
                    taskSource.setException(failure);
                    break;
            }
            return true;
        } else {
            return false;
        }
    }
}
