/*
 * Wires the datatransport runtime by hand under Robolectric. ServiceFactory and
 * BackendProviderFactory are built from provider lambdas and a trailing int, and their get results
 * are cast to SQLiteEventStore, WorkScheduler or CreationContextFactory depending on that int. The
 * scheduling test registers a backend discovery service with the shadow package manager, sends
 * events through TransportEngine and checks the store, the JobScheduler and the callback. The
 * other tests check BackendResponse's value semantics and ProxyCallback's kinds against an
 * in-memory SQLite database.
 */
package lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.transport.BackendProviderFactory;
import app.transport.BackendRegistry;
import app.transport.BackendResponse;
import app.transport.CreationContextFactory;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.time.Clock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.ProxyCallback;
import transport.runtime.ServiceFactory;
import transport.runtime.TransportEngine;

/** Transport scheduling through the datatransport copies, and ProxyCallback's event-store kinds. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * The wall clock as a Clock; this one instance fills every clock slot below.
     */
    static final Clock CLOCK = System::currentTimeMillis;

    /**
     * Mode 1 of BackendProviderFactory provides the schema from the context, the database name and
     * the schema version. Mode 1 of ServiceFactory then gives the SQLiteEventStore built from two
     * clocks, the store config and that schema.
     */
    static SQLiteEventStore store(Context context) {
        BackendProviderFactory schema = new BackendProviderFactory(() -> context, () -> "events.db",
                EventStoreModule_SchemaVersionFactory.create(), 1);
        return (SQLiteEventStore) new ServiceFactory(() -> CLOCK, () -> CLOCK,
                EventStoreModule_StoreConfigFactory.create(), schema, 1).get();
    }

    /**
     * A minimal event: the transport name, event and uptime millis, and a one-byte JSON payload
     * are all set before build.
     */
    static EventInternal event() {
        return EventInternal.builder().setTransportName("rain").setEventMillis(1L).setUptimeMillis(2L)
                .setEncodedPayload(new EncodedPayload(Encoding.of("json"), new byte[] {7})).build();
    }

    @Test
    public void eventsGoToARegisteredBackendAndUnknownNamesReachTheCallback() {
        Application context = RuntimeEnvironment.getApplication();
        ServiceInfo discovery = new ServiceInfo();
        // The discovery service is registered under the app's own package with
        // TransportBackendDiscovery as its class, so the registry can find its metadata.
        discovery.packageName = context.getPackageName();
        discovery.name = TransportBackendDiscovery.class.getName();
        discovery.metaData = new Bundle();
        // The key is "backend:" plus the factory class, and the value is a comma-separated list of
        // backend names; "legacy" is the second name, after the space.
        discovery.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct, legacy");
        shadowOf(context.getPackageManager()).addOrUpdateService(discovery);

        SQLiteEventStore store = store(context);
        // Mode 0 of ServiceFactory gives the WorkScheduler built on the context, the store, the
        // default config and the clock.
        WorkScheduler scheduler = (WorkScheduler) new ServiceFactory(() -> context, () -> store,
                () -> SchedulerConfig.getDefault(CLOCK), (Factory) () -> CLOCK, 0).get();
        CreationContextFactory creation = (CreationContextFactory)
                new BackendProviderFactory(() -> context, () -> CLOCK, () -> CLOCK, 0).get();
        BackendRegistry backends = new BackendRegistry(context, creation);
        // Runnable::run runs the scheduled work on the calling thread, so the callback has already
        // run when schedule returns and outcomes can be read at once; the store fills two argument
        // slots.
        TransportEngine engine = new TransportEngine(Runnable::run, backends, scheduler, store, store);
        List<Exception> outcomes = new ArrayList<>();

        TransportContext cct = TransportContext.builder().setBackendName("legacy").setPriority(Priority.DEFAULT).build();
        engine.schedule(cct, event(), outcomes::add);
        // A null outcome marks success.
        assertNull(outcomes.get(0));
        assertTrue(store.loadBatch(cct).iterator().hasNext());
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // One pending job shows that the scheduler booked upload work with the system
        // JobScheduler.
        assertEquals(1, jobs.getAllPendingJobs().size());

        TransportContext unknown = TransportContext.builder().setBackendName("nowhere").setPriority(Priority.DEFAULT).build();
        engine.schedule(unknown, event(), outcomes::add);
        // An unregistered backend name is reported to the callback as an exception with this
        // message instead of being thrown, and it is added after the first outcome.
        assertEquals("Transport backend 'nowhere' is not registered", outcomes.get(1).getMessage());
    }

    @Test
    public void backendResponsesCompareByStatusAndWait() {
        // The status is an int code; code 1 with 30 ms equals another response built from the same
        // pair.
        BackendResponse ok = new BackendResponse(1, 30L);
        assertEquals(ok, new BackendResponse(1, 30L));
        assertEquals(ok.hashCode(), new BackendResponse(1, 30L).hashCode());
        assertNotEquals(ok, new BackendResponse(2, 30L));
        // Code 3 renders as FATAL_ERROR in toString.
        assertEquals("BackendResponse{status=FATAL_ERROR, nextRequestWaitMillis=0}", new BackendResponse(3, 0L).toString());
        // Code 0 is rejected at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new BackendResponse(0, 1L));
    }

    @Test
    public void proxyCallbackCursorKindsReadTheEventTables() {
        // create(null) opens an in-memory database, so the test writes no file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, payload BLOB)");
        // Context 1 owns both events, and its extras text is expected back as the bytes 1 and 2;
        // context 2 has no events and NULL extras.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, 'AQI='), (2, 'idle', 0, NULL)");
        db.execSQL("INSERT INTO events VALUES (1, 1, X'0102'), (2, 1, X'030405')");

        // Kind 2 reads the database itself and returns one of the two contexts, the cct one with
        // its extras as bytes.
        List contexts = (List) new ProxyCallback(2).apply(db);
        assertEquals(1, contexts.size());
        TransportContext context = (TransportContext) contexts.get(0);
        assertEquals("cct", context.getBackendName());
        assertArrayEquals(new byte[] {1, 2}, context.getExtras());

        // Kind 4 reads the cursor's single value as a long count.
        assertEquals(2L, new ProxyCallback(4).apply(db.rawQuery("SELECT count(*) FROM events", null)));
        assertEquals(1L, new ProxyCallback(7).apply(db.rawQuery("SELECT min(_id) FROM events", null)));
        // For an empty cursor, kind 7 gives null instead of a number.
        assertNull(new ProxyCallback(7).apply(db.rawQuery("SELECT _id FROM events WHERE 0", null)));
        // Kind 8 reports that the cursor has at least one row.
        assertEquals(true, new ProxyCallback(8).apply(db.rawQuery("SELECT _id FROM events", null)));
        // Kind 9 joins the payload blobs of all rows in cursor order: 01 02, then 03 04 05.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5},
                (byte[]) new ProxyCallback(9).apply(db.rawQuery("SELECT payload FROM events ORDER BY _id", null)));
        // Kind 3 wraps the exception it is given in a SynchronizationException and throws it.
        assertThrows(SynchronizationException.class, () -> new ProxyCallback(3).apply(new RuntimeException()));
        // Kind 0 turns a map into UTF-8 JSON bytes.
        assertEquals("{\"rain\":1}", new String((byte[]) new ProxyCallback(0).apply(Collections.singletonMap("rain", 1)),
                StandardCharsets.UTF_8));
    }
}
