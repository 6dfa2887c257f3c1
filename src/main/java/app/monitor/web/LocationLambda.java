package app.monitor.web;

import android.content.Intent;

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
    public final Object invoke(Object obj) {
        int i = this.index;
        MonitorWebViewActivity activity = this.activity;
        switch (i) {
            case 0:
            Intrinsics.checkNotNullParameter((Unit) obj, "it");
            Iterable<HistoryRecord> cachedInfos = AppModule.repository.getCachedInfos();
            ArrayList arrayList = new ArrayList();
            // Keep only records younger than 24 hours
            for (Object next : cachedInfos) {
                if ((System.currentTimeMillis() - Long.parseLong(((HistoryRecord) next).time) < 86400000 ? 1 : null) != null) {
                    arrayList.add(next);
                }
            }
            NotificationHelper.logWarning(activity.tag, "setInterfaceListener expiryList.size " + arrayList.size());
            LocationRepo locationRepo = AppModule.repository;
            String sizeMessage = "setInterfaceListener expiryList.size " + arrayList.size();
            locationRepo.sendLocationLog("v", activity.tag, sizeMessage);
            String str;
            if (arrayList.isEmpty()){
                str = "{0.1,0.1}";
            }else{
                NotificationHelper.logWarning(activity.tag, "setInterfaceListener value " + ((HistoryRecord) CollectionsKt.last(arrayList)).longitude + "," + ((HistoryRecord) CollectionsKt.last(arrayList)).latitude);
                locationRepo.sendLocationLog("v", activity.tag, "setInterfaceListener value " + ((HistoryRecord) CollectionsKt.last(arrayList)).longitude + "," + ((HistoryRecord) CollectionsKt.last(arrayList)).latitude);
                str = "{" + ((HistoryRecord) CollectionsKt.last(arrayList)).longitude + "," + ((HistoryRecord) CollectionsKt.last(arrayList)).latitude + "}";
            }
            return str;
        default:
            Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");
            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            return Unit.INSTANCE;
        }
    }
}
