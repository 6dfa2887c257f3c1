package app.location;

import android.location.Location;

import app.dao.HistoryDao;
import app.entity.HistoryRecord;
import app.log.NotificationHelper;
import app.prefs.SecurePrefs;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;
import reflect.compat.LambdaBase;

public final class LocationInsertCallback extends LambdaBase implements Function1 {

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
    public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                Location it = (Location) p;
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "lastLocation addOnSuccessListener " + it);
                // A null location is only logged and nothing is recorded. i_2.a is returned in
                // both cases.
                if (it != null) {
                    owner.recordLocation(it, tag);
                }
                return Unit.INSTANCE;
            }
            default: {
                Location it = (Location) p;
                Intrinsics.checkNotNullParameter(it, "it");
                HistoryRecord log = new HistoryRecord();
                SecurePrefs smallUtil = owner.preferenceHelper;
                // Coordinates are stored as encrypted decimal strings. For example, a latitude of
                // 25.033 becomes "25.033" before it is encrypted.
                String str = String.valueOf(it.getLatitude());
                // getClass() throws NullPointerException if preferenceHelper is null, even though
                // encrypt is static.
                smallUtil.getClass();
                Intrinsics.checkNotNullParameter(str, "localLat");
                log.latitude = SecurePrefs.encrypt(str);
                String str2 = String.valueOf(it.getLongitude());
                SecurePrefs smallUtil2 = owner.preferenceHelper;
                smallUtil2.getClass();
                Intrinsics.checkNotNullParameter(str2, "localLong");
                log.longitude = SecurePrefs.encrypt(str2);
                // The time is the current epoch milliseconds as a string. The tag records which
                // caller asked for this location.
                String str3 = String.valueOf(System.currentTimeMillis());
                Intrinsics.checkNotNullParameter(str3, "<set-?>");
                log.time = str3;
                String str4 = tag;
                Intrinsics.checkNotNullParameter(str4, "<set-?>");
                log.tag = str4;
                HistoryDao d = owner.database.historyDao();
                RoomDatabase roomDatabase = d.database;
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                // The finally block always runs k(). o() is reached only when the insert does not
                // throw.
                try {
                    d.insertionAdapter.insert(log);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // This is logged only after the insert path completes. The built record is
                // returned to the caller.
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "recordLocation insert");
                return log;
            }
        }
    }
}
