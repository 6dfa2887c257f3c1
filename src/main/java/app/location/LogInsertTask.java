package app.location;

import app.dao.LogcatDao;
import app.entity.LogcatEntry;
import q0.z_2;

public final class LogInsertTask implements n5.b_2 {

    public final String level, tag, msg;
    public final LocationRepo owner;

    public LogInsertTask(String level, String tag, String msg, LocationRepo repo) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.owner = repo;
    }

    @Override
    public final void a(final w5.b_2 it) {
        String level = this.level;
        f4.b_2.k(level, "$level");
        String tag = this.tag;
        f4.b_2.k(tag, "$tag");
        String msg = this.msg;
        f4.b_2.k(msg, "$msg");
        LocationRepo owner = this.owner;
        f4.b_2.k(owner, "this$0");
        LogcatEntry log = new LogcatEntry();
        log.level = level;
        log.tag = tag;
        log.msg = msg;
        // The time is the epoch milliseconds as a decimal string, for example "1700000000000".
        String str = String.valueOf(System.currentTimeMillis());
        f4.b_2.k(str, "<set-?>");
        log.time = str;
        LogcatDao d = owner.database.logcatDao();
        z_2 roomDatabase = d.database;
        roomDatabase.b();
        roomDatabase.c();
        // The finally block always runs k(), even if the insert throws. o() is reached only after
        // the insert succeeds.
        try {
            d.insertionAdapter.t(log);
            roomDatabase.o();
        } finally {
            roomDatabase.k();
        }
        // This runs only after the insert has completed. If the insert throws, neither b(0) nor
        // a() is called.
        it.b(0);
        it.a();
    }
}
