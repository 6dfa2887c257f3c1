package storage;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

/**
 * The event store's cursor plumbing: a function over a cursor or database, run with the cursor
 * closed afterwards, and the encoding events are stored in.
 */
public final class EventStoreSql {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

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
