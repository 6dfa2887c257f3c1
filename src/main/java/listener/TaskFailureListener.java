package listener;

import app.location.LocationRepo;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listeners chosen by kind. Kind 10: removing the location updates failed; it is written
 * to the app log of the owning repository.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final int kind;
    public final Object owner;

    public TaskFailureListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        ((LocationRepo) this.owner).writeLog("v", LocationRepo.logger.getTagName(), "gL- removeCallback Failure " + e.getMessage());
    }
}
