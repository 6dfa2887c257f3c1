package app.location;

import app.entity.HistoryRecord;
import app.log.NotificationHelper;
import app.prefs.SecurePrefs;
import e6.i_2;
import f4.b_2;
import f6.n_2;
import i6.e_2;
import k6.f_2;
import p6.p_2;
import tw.gov.zenlalix.ncdr.alarm.WakeUpBroadcastReceiver;

import java.util.ArrayList;
import java.util.Iterator;

public final class LocationChangeContinuation extends f_2 implements p_2 {

    public final LocationRepo repository;

    public LocationChangeContinuation(LocationRepo repository, e_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final e_2 a(e_2 completion) {
        return new LocationChangeContinuation(repository, completion);
    }

    @Override
    public final Object f(Object s, Object s2) {
        return ((LocationChangeContinuation) a((e_2) s2)).h(i_2.a);
    }

    @Override
    public final Object h(Object it) {
        b_2.g0(it);
        Iterable cacheInfos = this.repository.getCachedInfos();
        ArrayList trimmedList = new ArrayList();
        Iterator iterator = cacheInfos.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Only records tagged with WakeUpBroadcastReceiver's tag name are considered.
            if (b_2.b(((HistoryRecord) element).tag, WakeUpBroadcastReceiver.Companion.getTagName())) {
                trimmedList.add(element);
            }
        }
        if (trimmedList.isEmpty()) {
            return false;
        }
        if (trimmedList.isEmpty()) {
            return false;
        }
        // A single matching record counts as a change without any comparison against the stored
        // coordinates.
        if (trimmedList.size() == 1) {
            return true;
        }
        SecurePrefs prefs = this.repository.preferenceHelper;
        // If no coordinates were stored, "0.0" is passed to decrypt.
        String string = prefs.preferences.getString(prefs.keyNotifyLastLatitude, "0.0");
        b_2.h(string);
        String notifyLastLatitude = SecurePrefs.decrypt(string);
        prefs = this.repository.preferenceHelper;
        string = prefs.preferences.getString(prefs.keyNotifyLastLongitude, "0.0");
        b_2.h(string);
        String notifyLastLongitude = SecurePrefs.decrypt(string);
        float latDelta = Float.parseFloat(((HistoryRecord) n_2.E(trimmedList)).latitude) - Float.parseFloat(notifyLastLatitude);
        float longDelta = Float.parseFloat(((HistoryRecord) n_2.E(trimmedList)).longitude) - Float.parseFloat(notifyLastLongitude);
        // A change means moving more than 0.1 on either axis, and the comparison is strict. For
        // example, 25.15 minus a stored 25.00 is 0.15, which is true. 25.05 gives 0.05, which is
        // false unless the longitude moves more.
        double threshold = 0.1;

        boolean changed;
        if (Math.abs(latDelta) > threshold || Math.abs(longDelta) > threshold) {
            changed = true;
        } else {
            changed = false;
        }
        NotificationHelper logger = LocationRepo.logger;
        StringBuilder build = new StringBuilder();
        // The log line reads "locationChange : latDelta/longDelta/changed".
        build.append("locationChange : ").append(latDelta).append("/").append(longDelta).append("/").append(changed);
        NotificationHelper.logWarning(logger.getTagName(), build.toString());

        return changed;
    }
}
