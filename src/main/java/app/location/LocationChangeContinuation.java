/*
 * Decides whether the device has moved far enough from the last notified coordinates.
 * invokeSuspend takes the cached HistoryRecords from LocationRepo and keeps those tagged with
 * LocationForegroundService's simple name. It compares the newest kept record against latitude and
 * longitude read from SecurePrefs and decrypted. The result is logged through NotificationHelper
 * and returned as a Boolean, and create() and invoke() give each run a fresh instance.
 */
package app.location;

import app.entity.HistoryRecord;
import app.log.NotificationHelper;
import app.prefs.SecurePrefs;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tw.gov.zenlalix.ncdr.alarm.LocationForegroundService;

import java.util.ArrayList;
import java.util.Iterator;

public final class LocationChangeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocationRepo repository;

    public LocationChangeContinuation(LocationRepo repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LocationChangeContinuation(repository, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((LocationChangeContinuation) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Iterable cacheInfos = this.repository.getCachedInfos();
        ArrayList trimmedList = new ArrayList();
        Iterator iterator = cacheInfos.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Only records of the routine check's location request (LocationForegroundService's tag) are considered.
            if (kotlin.jvm.internal.Intrinsics.areEqual(((HistoryRecord) element).tag, LocationForegroundService.class.getSimpleName())) {
                trimmedList.add(element);
            }
        }
        // With no matching records there is nothing to compare, so no change is reported.
        if (trimmedList.isEmpty()) {
            return false;
        }
        // A single matching record counts as a change, and the stored coordinates are not read.
        if (trimmedList.size() == 1) {
            return true;
        }
        SecurePrefs prefs = this.repository.preferenceHelper;
        // If no coordinates were stored, the default reads as "0.0" after decrypt.
        String string = prefs.preferences.getString(prefs.keyNotifyLastLatitude, SecurePrefs.encrypt("0.0"));
        kotlin.jvm.internal.Intrinsics.checkNotNull(string);
        String notifyLastLatitude = SecurePrefs.decrypt(string);
        prefs = this.repository.preferenceHelper;
        string = prefs.preferences.getString(prefs.keyNotifyLastLongitude, SecurePrefs.encrypt("0.0"));
        kotlin.jvm.internal.Intrinsics.checkNotNull(string);
        String notifyLastLongitude = SecurePrefs.decrypt(string);
        // Each delta is the newest record's value minus the stored value. A string that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        float latDelta = Float.parseFloat(((HistoryRecord) CollectionsKt.last(trimmedList)).latitude) - Float.parseFloat(notifyLastLatitude);
        float longDelta = Float.parseFloat(((HistoryRecord) CollectionsKt.last(trimmedList)).longitude) - Float.parseFloat(notifyLastLongitude);
        double threshold = 0.1;

        boolean changed;
        // Movement on either axis of more than 0.1 counts. For example, deltas 0.05 and -0.12 give
        // an absolute longitude delta of 0.12, which exceeds 0.1, so changed is true.
        if (Math.abs(latDelta) > threshold || Math.abs(longDelta) > threshold) {
            changed = true;
        } else {
            changed = false;
        }
        NotificationHelper logger = LocationRepo.logger;
        StringBuilder build = new StringBuilder();
        // The log line takes the form "locationChange : 0.05/-0.12/true", which is latDelta,
        // longDelta and changed.
        build.append("locationChange : ").append(latDelta).append("/").append(longDelta).append("/").append(changed);
        NotificationHelper.logWarning(logger.getTagName(), build.toString());

        return changed;
    }
}
