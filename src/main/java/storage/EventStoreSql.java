package storage;

import android.database.Cursor;

/**
 * The event store's cursor plumbing: a function over a cursor or database, run with the cursor
 * closed afterwards.
 */
public final class EventStoreSql {
    public interface Function {
        Object apply(Object input);
    }

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
