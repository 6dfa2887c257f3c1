/*
 * One Function1 whose behaviour is chosen by index. Index 0 takes Unit and returns a
 * "{longitude,latitude}" string from the newest-listed cached history record under a day old. It
 * logs the record count and the chosen value both locally and through sendLocationLog. Any other
 * index takes a MaterialDialog, opens the system location source settings and returns Unit.
 */
package app.monitor.web;

import android.content.Intent;
import android.text.format.DateUtils;

import app.core.AppModule;

import app.location.LocationRepo;

import app.log.NotificationHelper;

import kotlin.Unit;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import app.entity.HistoryRecord;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import reflect.compat.LambdaBase;

import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

public final class LocationLambda extends LambdaBase implements Function1 {
    public final int index;
    public final MonitorWebViewActivity activity;

    public LocationLambda(MonitorWebViewActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        MonitorWebViewActivity activity = this.activity;
        // index is fixed at construction, so each instance always takes the same branch.
        switch (this.index) {
            case 0:
            Intrinsics.checkNotNullParameter((Unit) arg, "it");
            Iterable<HistoryRecord> cachedInfos = AppModule.repository.getCachedInfos();
            ArrayList recentRecords = new ArrayList();
            // Keep only records younger than 24 hours
            for (Object record : cachedInfos) {
                // time is parsed with Long.parseLong and compared in milliseconds against
                // currentTimeMillis, so a non-numeric value throws NumberFormatException. Example:
                // a record 3 hours old gives a difference below DAY_IN_MILLIS (86,400,000) and is
                // kept, while one 25 hours old is dropped.
                if ((System.currentTimeMillis() - Long.parseLong(((HistoryRecord) record).time) < DateUtils.DAY_IN_MILLIS ? 1 : null) != null) {
                    recentRecords.add(record);
                }
            }
            NotificationHelper.logWarning(activity.tag, "setInterfaceListener expiryList.size " + recentRecords.size());
            LocationRepo locationRepo = AppModule.repository;
            String sizeMessage = "setInterfaceListener expiryList.size " + recentRecords.size();
            locationRepo.sendLocationLog("v", activity.tag, sizeMessage);
            String location;
            // When no record is recent enough, this fixed fallback string is returned instead of a
            // position.
            if (recentRecords.isEmpty()){
                location = "{0.1,0.1}";
            }else{
                NotificationHelper.logWarning(activity.tag, "setInterfaceListener value " + ((HistoryRecord) CollectionsKt.last(recentRecords)).longitude + "," + ((HistoryRecord) CollectionsKt.last(recentRecords)).latitude);
                locationRepo.sendLocationLog("v", activity.tag, "setInterfaceListener value " + ((HistoryRecord) CollectionsKt.last(recentRecords)).longitude + "," + ((HistoryRecord) CollectionsKt.last(recentRecords)).latitude);
                // The last kept record in the repository's iteration order supplies the value,
                // longitude first: longitude 121.5 and latitude 25.0 give "{121.5,25.0}".
                location = "{" + ((HistoryRecord) CollectionsKt.last(recentRecords)).longitude + "," + ((HistoryRecord) CollectionsKt.last(recentRecords)).latitude + "}";
            }
            return location;
        // Every index other than 0 lands here, and the argument must be a non-null MaterialDialog.
        default:
            Intrinsics.checkNotNullParameter((MaterialDialog) arg, "it");
            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            return Unit.INSTANCE;
        }
    }
}
