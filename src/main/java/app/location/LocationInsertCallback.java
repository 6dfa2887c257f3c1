package app.location;

import android.location.Location;

import app.dao.HistoryDao;
import app.entity.HistoryRecord;
import app.log.NotificationHelper;
import app.prefs.SecurePrefs;
import e6.i_2;
import f4.b_2;
import p6.l_2;
import q0.z_2;
import reflect.compat.h_2;

public final class LocationInsertCallback extends h_2 implements l_2 {

    public final LocationRepo owner;
    public final String tag;
    public final int kind;

    public LocationInsertCallback(LocationRepo owner, String tag, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final Object d(Object p) {
        switch (kind) {
            case 0: {
                Location it = (Location) p;
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "lastLocation addOnSuccessListener " + it);
                // A null location is only logged and nothing is recorded. i_2.a is returned in
                // both cases.
                if (it != null) {
                    owner.recordLocation(it, tag);
                }
                return i_2.a;
            }
            default: {
                Location it = (Location) p;
                b_2.k(it, "it");
                HistoryRecord log = new HistoryRecord();
                SecurePrefs smallUtil = owner.preferenceHelper;
                // Coordinates are stored as encrypted decimal strings. For example, a latitude of
                // 25.033 becomes "25.033" before it is encrypted.
                String str = String.valueOf(it.getLatitude());
                // getClass() throws NullPointerException if preferenceHelper is null, even though
                // encrypt is static.
                smallUtil.getClass();
                b_2.k(str, "localLat");
                log.latitude = SecurePrefs.encrypt(str);
                String str2 = String.valueOf(it.getLongitude());
                SecurePrefs smallUtil2 = owner.preferenceHelper;
                smallUtil2.getClass();
                b_2.k(str2, "localLong");
                log.longitude = SecurePrefs.encrypt(str2);
                // The time is the current epoch milliseconds as a string. The tag records which
                // caller asked for this location.
                String str3 = String.valueOf(System.currentTimeMillis());
                b_2.k(str3, "<set-?>");
                log.time = str3;
                String str4 = tag;
                b_2.k(str4, "<set-?>");
                log.tag = str4;
                HistoryDao d = owner.database.historyDao();
                z_2 roomDatabase = d.database;
                roomDatabase.b();
                roomDatabase.c();
                // The finally block always runs k(). o() is reached only when the insert does not
                // throw.
                try {
                    d.insertionAdapter.t(log);
                    roomDatabase.o();
                } finally {
                    roomDatabase.k();
                }
                // This is logged only after the insert path completes. The built record is
                // returned to the caller.
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "recordLocation insert");
                return log;
            }
        }
    }
}
