package app.location;

import app.dao.LogcatDao;
import app.model.LogcatEntry;
import androidx.room.RoomDatabase;

public final class LogInsertTask implements io.reactivex.ObservableOnSubscribe<Integer> {

    public final String level, tag, msg;
    public final LocationRepo owner;

    public LogInsertTask(String level, String tag, String msg, LocationRepo repo) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.owner = repo;
    }

    @Override
    public final void subscribe(final io.reactivex.ObservableEmitter<Integer> it) {
        String level = this.level;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(level, "$level");
        String tag = this.tag;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "$tag");
        String msg = this.msg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "$msg");
        LocationRepo owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        LogcatEntry log = new LogcatEntry();
        log.level = level;
        log.tag = tag;
        log.msg = msg;
        // The time is the epoch milliseconds as a decimal string, for example "1700000000000".
        String time = String.valueOf(System.currentTimeMillis());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(time, "<set-?>");
        log.time = time;
        LogcatDao dao = owner.database.logcatDao();
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        // The finally block always runs endTransaction(), even if the insert throws.
        // setTransactionSuccessful() is reached only after the insert succeeds.
        try {
            dao.insertionAdapter.insert(log);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        // This runs only after the insert has completed. If the insert throws, neither onNext(0) nor
        // onComplete() is called.
        it.onNext(0);
        it.onComplete();
    }
}
