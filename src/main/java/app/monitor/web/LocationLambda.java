package app.monitor.web;

import android.content.Intent;

import androidx.activity.c_2;

import app.core.AppModule;

import app.location.LocationRepo;

import app.log.NotificationHelper;

import e6.i_2;

import event.PermissionEvent;

import f4.b_2;

import f6.n_2;

import history.HistoryRecord;

import java.util.ArrayList;

import p6.l_2;

import reflect.compat.h_2;

import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

public final class LocationLambda extends h_2 implements l_2 {
    public final int index;
    public final MonitorWebViewActivity activity;

    public LocationLambda(MonitorWebViewActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object d(Object obj) {
        int i = this.index;
        MonitorWebViewActivity activity = this.activity;
        switch (i) {
            case 0:
            b_2.k((i_2) obj, "it");
            Iterable<HistoryRecord> cachedInfos = AppModule.repository.getCachedInfos();
            ArrayList arrayList = new ArrayList();
            // Keep only records younger than 24 hours
            for (Object next : cachedInfos) {
                if ((System.currentTimeMillis() - Long.parseLong(((HistoryRecord) next).timestamp) < 86400000 ? 1 : null) != null) {
                    arrayList.add(next);
                }
            }
            NotificationHelper.logWarning(activity.tag, "setInterfaceListener expiryList.size " + arrayList.size());
            LocationRepo locationRepo = AppModule.repository;
            String sizeMessage = c_2.i("setInterfaceListener expiryList.size ", arrayList.size());
            locationRepo.sendLocationLog("v", activity.tag, sizeMessage);
            String str;
            if (arrayList.isEmpty()){
                str = "{0.1,0.1}";
            }else{
                NotificationHelper.logWarning(activity.tag, "setInterfaceListener value " + ((HistoryRecord) n_2.E(arrayList)).longitude + "," + ((HistoryRecord) n_2.E(arrayList)).latitude);
                locationRepo.sendLocationLog("v", activity.tag, "setInterfaceListener value " + ((HistoryRecord) n_2.E(arrayList)).longitude + "," + ((HistoryRecord) n_2.E(arrayList)).latitude);
                str = "{" + ((HistoryRecord) n_2.E(arrayList)).longitude + "," + ((HistoryRecord) n_2.E(arrayList)).latitude + "}";
            }
            return str;
        default:
            b_2.k((PermissionEvent) obj, "it");
            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            return i_2.a;
        }
    }
}
