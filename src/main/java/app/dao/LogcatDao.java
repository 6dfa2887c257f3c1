package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.LogcatEntry;

/**
 * Data access for the AppLogcat table, written in the shape of Room's generated code. The log
 * screen reads the table through database with "SELECT * From AppLogcat".
 */
public final class LogcatDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public LogcatDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LogcatEntry>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `AppLogcat` (`id`,`Time`,`Level`,`Tag`,`Msg`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, LogcatEntry value) {
                stmt.bindLong(1, value.id);
                HistoryDao.bindText(stmt, 2, value.time);
                HistoryDao.bindText(stmt, 3, value.level);
                HistoryDao.bindText(stmt, 4, value.tag);
                HistoryDao.bindText(stmt, 5, value.msg);
            }
        };
    }
}
