package lib;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.ProxyCallback;

/** Job 16: ProxyCallback's event-store kinds. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    @Test
    public void proxyCallbackCursorKindsReadTheEventTables() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, payload BLOB)");
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, 'AQI='), (2, 'idle', 0, NULL)");
        db.execSQL("INSERT INTO events VALUES (1, 1, X'0102'), (2, 1, X'030405')");

        List contexts = (List) new ProxyCallback(2).apply(db);
        assertEquals(1, contexts.size());
        TransportContext context = (TransportContext) contexts.get(0);
        assertEquals("cct", context.getBackendName());
        assertArrayEquals(new byte[] {1, 2}, context.getExtras());

        assertEquals(2L, new ProxyCallback(4).apply(db.rawQuery("SELECT count(*) FROM events", null)));
        assertEquals(1L, new ProxyCallback(7).apply(db.rawQuery("SELECT min(_id) FROM events", null)));
        assertNull(new ProxyCallback(7).apply(db.rawQuery("SELECT _id FROM events WHERE 0", null)));
        assertEquals(true, new ProxyCallback(8).apply(db.rawQuery("SELECT _id FROM events", null)));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5},
                (byte[]) new ProxyCallback(9).apply(db.rawQuery("SELECT payload FROM events ORDER BY _id", null)));
        assertThrows(SynchronizationException.class, () -> new ProxyCallback(3).apply(new RuntimeException()));
        assertEquals("{\"rain\":1}", new String((byte[]) new ProxyCallback(0).apply(Collections.singletonMap("rain", 1)),
                StandardCharsets.UTF_8));
    }
}
