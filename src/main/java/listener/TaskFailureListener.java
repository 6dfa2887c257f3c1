package listener;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.location.LocationRepo;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listeners chosen by kind. Kind 10: removing the location updates failed; it is written
 * to the app log of the owning repository. Kind 13: an error message from SettingViewModel, shown
 * as a toast on the owning activity.
 */
public final class TaskFailureListener implements OnFailureListener, Observer<Object> {
    public final int kind;
    public final Object owner;

    public TaskFailureListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        ((LocationRepo) this.owner).sendLocationLog("v", LocationRepo.logger.getTagName(), "gL- removeCallback Failure " + e.getMessage());
    }

    @Override
    public final void onChanged(Object message) {
        Toast.makeText((Activity) this.owner, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }
}
