/*
 * Acts on a PendingRequest listener when the location service delivers either a LocationResult or
 * a LocationAvailability, chosen by kind and supplied as target. For a result, it logs the
 * locations and records one in the request's LocationRepo. It then asks the dispatcher to
 * unregister the listener and routes the outcome back to the repo on the main thread. For
 * availability it only logs the state.
 */
package location.internal;

import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.Iterator;
import java.util.List;

import apibase.TaskBuilder;

import app.core.RxCallbackAdapter;

import app.location.LocationNotifyCallback;
import app.location.LocationRepo;
import app.location.PendingRequest;

import app.log.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;

import dispatch.DispatchMessage;
import dispatch.Dispatcher;
import dispatch.ListenerAction;
import dispatch.ListenerId;
import dispatch.TaskCompletion;

import java.util.concurrent.Executor;

import app.entity.HistoryRecord;

import listener.TaskFailureListener;

import locationapi.LocationClientBuilder;

import mapping.TaskMapper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;


import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import tw.gov.zenlalix.ncdr.data.model.LocationNotify;

public final class LocationCallbackHandler implements ListenerAction {
    /**
     * 0 means target is a LocationResult and any other value means a LocationAvailability; a
     * mismatch makes the casts in onLocationCallback throw.
     */
    public final int kind;
    public final AbstractSafeParcelable target;

    public LocationCallbackHandler(AbstractSafeParcelable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0 delivers a LocationResult, any other kind a LocationAvailability
    public final void onLocationCallback(Object listener) {
        boolean available = true;
        int kind = this.kind;
        AbstractSafeParcelable target = this.target;
        switch (kind) {
            case 0:
                // The listener must be a PendingRequest: its owner repo gets the record and the
                // logs, and its tag labels the record.
                PendingRequest pendingRequest = (PendingRequest) listener;
                LocationResult result = (LocationResult) target;

                Intrinsics.checkNotNullParameter(result, "p0");
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "getLocation onLocationResult");
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "LocationCallback lastLocation " + result.getLastLocation());
                pendingRequest.owner.sendLocationLog("v", LocationRepo.logger.getTagName(), "gL- onLocationResult");
                // checkNotNullExpressionValue throws if getLocations returns null.
                List locations = result.getLocations();
                Intrinsics.checkNotNullExpressionValue(locations, "p0!!.locations");
                Iterator it = locations.iterator();
                while (it.hasNext()) {
                    NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "LocationCallback locations " + ((Location) it.next()));
                }
                Location location;
                LocationRepo locationRepo = pendingRequest.owner;
                // Records the first listed location. An empty list falls back to
                // result.getLastLocation(). Only when that is also null is a failed LocationNotify
                // posted, and nothing is recorded.
                if (!locations.isEmpty()) {
                    location = (Location) locations.get(0);
                    locationRepo.recordLocation(location, pendingRequest.tag);
                } else if (result.getLastLocation() == null) {
                    LocationNotify notify = new LocationNotify(false, new HistoryRecord());
                    locationRepo.liveData.postValue(notify);
                    NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "LocationCallback record failed, location is empty");
                } else {
                    location = result.getLastLocation();
                    locationRepo.recordLocation(location, pendingRequest.tag);
                }
                // After one result the callback is unregistered again
                TaskBuilder client = new LocationClientBuilder(locationRepo.context);
                // The key is built from the listener object and its class's simple name, and
                // checkNotEmpty guards the name, so the removal looks for the registration made
                // under that same pair.
                String simpleName = PendingRequest.class.getSimpleName();
                Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty");
                ListenerId key = new ListenerId(pendingRequest, simpleName);
                Dispatcher dispatcher = client.dispatcher;
                dispatcher.getClass();
                // The TaskCompletion travels with message 13, so whoever handles that message can
                // complete the task the listeners below wait on.
                TaskCompletionSource completionSource = new TaskCompletionSource();
                TaskCompletion completion = new TaskCompletion(key, completionSource);
                Handler handler = dispatcher.handler;
                // Message 13 also carries the dispatcher's current requestCounter value and the
                // client.
                handler.sendMessage(handler.obtainMessage(13, new DispatchMessage(completion, dispatcher.requestCounter.get(), client)));
                TaskMapper mapper = new TaskMapper(9);
                Task task = completionSource.getTask();
                task.getClass();
                Executor executor = TaskExecutors.MAIN_THREAD;
                // The completion is mapped, and both success and failure are routed back to
                // locationRepo on the main-thread executor.
                Task mappedTask = task.continueWith(executor, mapper);
                LocationNotifyCallback notifyCallback = new LocationNotifyCallback(locationRepo, 1);
                mappedTask.addOnSuccessListener(executor, new RxCallbackAdapter(notifyCallback, 23));
                mappedTask.addOnFailureListener(executor, new TaskFailureListener(10, locationRepo));
                // notifier receives 1 right away, without waiting for the unregister task to
                // finish.
                locationRepo.notifier.postValue(1);
                break;
            default:
                PendingRequest availabilityRequest = (PendingRequest) listener;
                LocationAvailability availability = (LocationAvailability) target;

                Intrinsics.checkNotNullParameter(availability, "p0");
                NotificationHelper helper = LocationRepo.logger;
                String tag = helper.getTagName();

                // Availability becomes a code, 0 when available and 1000 when not. Both log texts
                // below compare that code against 1000, so they always agree with
                // isLocationAvailable().
                int availabilityCode = availability.isLocationAvailable() ? 0 : 1000;
                String availabilityText;
                if (availabilityCode < 1000) {
                    availabilityText = "onLocationAvailability true";
                } else {
                    availabilityText = "onLocationAvailability false";
                }
                NotificationHelper.logWarning(tag, availabilityText);
                String logTag = helper.getTagName();
                LocationRepo requestOwner = availabilityRequest.owner;
                StringBuilder sb = new StringBuilder();
                sb.append("gL- onLocationAvailability ");
                // Example: when location is unavailable the code is 1000, available becomes false,
                // and the log reads "gL- onLocationAvailability false".
                if (availabilityCode >= 1000) {
                    available = false;
                }
                sb.append(available);
                String message = sb.toString();

                requestOwner.sendLocationLog("v", logTag, message);
                break;
        }
    }
}
