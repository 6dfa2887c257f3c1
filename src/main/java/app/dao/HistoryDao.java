/*
 * Writes and reads location readings in the LocationRecord table through Room's support classes.
 * insert runs the insertion adapter inside its own transaction, so an insert that throws leaves no
 * row behind; getAll runs one query and copies every row into a new HistoryRecord, in the order
 * the cursor returns them. bindText is also used by the other table accessors to bind text columns
 * that may be null.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import app.entity.HistoryRecord;

/**
 * Data access for the LocationRecord table, written in the shape of Room's generated code.
 */
public final class HistoryDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;

    public HistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0, a record never stored, into NULL so SQLite
                // assigns a new row id; a non-zero id is inserted as given, and with OR ABORT a
                // duplicate id fails the insert.
                return "INSERT OR ABORT INTO `LocationRecord` (`id`,`Time`,`Latitude`,`Longitude`,`Tag`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
                stmt.bindLong(1, value.id);
                bindText(stmt, 2, value.time);
                bindText(stmt, 3, value.latitude);
                bindText(stmt, 4, value.longitude);
                bindText(stmt, 5, value.tag);
            }
        };
    }

    /**
     * Null text is bound as SQL NULL; any other string is bound as text.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    public final void insert(HistoryRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            // Without this mark, endTransaction rolls the insert back; if insert throws, this line
            // is skipped and the row is discarded.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final ArrayList<HistoryRecord> getAll() {
        // The query takes no bind arguments; the query object is taken from Room's pool and has to
        // be handed back, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LocationRecord", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Time");
            int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Latitude");
            int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Longitude");
            int tagColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
            ArrayList<HistoryRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryRecord item = new HistoryRecord();
                item.id = cursor.getInt(idColumn);
                item.time = cursor.getString(timeColumn);
                item.latitude = cursor.getString(latitudeColumn);
                item.longitude = cursor.getString(longitudeColumn);
                item.tag = cursor.getString(tagColumn);
                list.add(item);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
