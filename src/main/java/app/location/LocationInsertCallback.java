/*
 * Serves as two different Location callbacks, chosen by kind. Kind 0 logs a last-location result
 * and passes a non-null Location, with the stored tag, to LocationRepo.recordLocation. Any other
 * kind builds a HistoryRecord from the Location, the current time and the tag. It inserts that
 * record through the HistoryDao insertion adapter inside a Room transaction and returns it.
 */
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
    /**
     * Selects the branch in invoke(): 0 runs the last-location path, and any other value runs the
     * insert path.
     */
    public final int kind;

    public LocationInsertCallback(LocationRepo owner, String tag, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Location it = (Location) value;
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "lastLocation addOnSuccessListener " + it);
                // A null location is only logged and nothing is recorded. Unit.INSTANCE is returned
                // in both cases.
                if (it != null) {
                    owner.recordLocation(it, tag);
                }
                return Unit.INSTANCE;
            }
            default: {
                Location it = (Location) value;
                // The insert path rejects a null Location by throwing from checkNotNullParameter,
                // whereas kind 0 tolerates null.
                Intrinsics.checkNotNullParameter(it, "it");
                HistoryRecord log = new HistoryRecord();
                SecurePrefs preferenceHelper = owner.preferenceHelper;
                String latitude = String.valueOf(it.getLatitude());
                preferenceHelper.getClass();
                Intrinsics.checkNotNullParameter(latitude, "localLat");
                // Each coordinate is turned into text with String.valueOf and encrypted by the
                // static SecurePrefs.encrypt. The getClass() calls only force a null check on the
                // helper.
                log.latitude = SecurePrefs.encrypt(latitude);
                String longitude = String.valueOf(it.getLongitude());
                SecurePrefs preferenceHelper2 = owner.preferenceHelper;
                preferenceHelper2.getClass();
                Intrinsics.checkNotNullParameter(longitude, "localLong");
                log.longitude = SecurePrefs.encrypt(longitude);
                // The time is stored as epoch milliseconds in decimal text, the form the weather
                // continuations parse with Long.parseLong.
                String time = String.valueOf(System.currentTimeMillis());
                Intrinsics.checkNotNullParameter(time, "<set-?>");
                log.time = time;
                String tagName = tag;
                Intrinsics.checkNotNullParameter(tagName, "<set-?>");
                log.tag = tagName;
                HistoryDao dao = owner.database.historyDao();
                RoomDatabase roomDatabase = dao.database;
                // Room throws here if this runs inside a suspending transaction. This call must
                // come before beginTransaction.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                // The finally block always runs endTransaction(). setTransactionSuccessful() is
                // reached only when the insert does not throw.
                try {
                    dao.insertionAdapter.insert(log);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                NotificationHelper.logWarning(LocationRepo.logger.getTagName(), "recordLocation insert");
                return log;
            }
        }
    }
}
