/*
 * Routes several SQLite, Firebase component, data transport and location callbacks through one
 * class whose kind, fixed at construction, selects the branch each interface method runs. In
 * apply, kind 2 queries transport contexts that have events and hands the cursor to a new instance
 * of kind 6, which turns the rows into TransportContext objects. Other kinds read single values or
 * blobs from a cursor, throw timeout exceptions, or JSON-encode a request. create builds Firebase
 * components from a ComponentContainer, and the two location listeners log warnings.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.lifecycle.Observer;

import app.location.LocationRepo;

import app.log.NotificationHelper;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.google.android.gms.tasks.OnCompleteListener;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.android.gms.tasks.Task;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import tw.gov.zenlalix.ncdr.setting.SettingsActivity;
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;

/**
 * One class serves many callback interfaces, and kind picks the behaviour. Each method reads its
 * own set of kind values. apply uses 2 to 9, create uses 0 to 2, and onChanged uses 25; other
 * values fall to each default. The same number can mean different things in different methods.
 */
public final class ProxyCallback implements ComponentFactory, Transformer, EventStoreSql.Function, Deferred.DeferredHandler, TransportScheduleCallback, OnCompleteListener, OnFailureListener, Observer {

    /**
     * Read on every call and never changed after construction; nothing checks its range, so an
     * unknown value runs the default branch of whichever method is called.
     */
    public final int kind;

    public ProxyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSchedule(Exception error) {
        // noop
    }

    /**
     * Input is cast to what the kind expects: a SQLiteDatabase for kind 2, a Throwable for 3 and
     * 5, a Cursor for 4 and 6 to 9, and an encodable object otherwise; a wrong type fails with
     * ClassCastException.
     */
    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 2:
                SQLiteDatabase db = (SQLiteDatabase) input;
                // Kind 6 reads columns 1 to 3 by position, so the select order here and that
                // branch must change together; DISTINCT keeps a context with many events from
                // appearing more than once.
                return (List) EventStoreSql.tryWithCursor(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new ProxyCallback(6));
            case 3:
                Throwable openCause = (Throwable) input;
                // Kinds 3 and 5 never return; they wrap the given cause in SynchronizationException.
                throw new SynchronizationException("Timed out while trying to open db.", openCause);
            case 4:
                Cursor cursor = (Cursor) input;
                // An empty cursor yields 0, so no row and a stored zero look the same to the
                // caller.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            case 5:
                Throwable lockCause = (Throwable) input;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", lockCause);
            case 6:
                Cursor contextCursor = (Cursor) input;
                ArrayList contexts = new ArrayList();
                while (contextCursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    // Column 0, the id, is never read; contexts come out in cursor order.
                    builder.setBackendName(contextCursor.getString(1));
                    // The priority integer is converted through PriorityMapping.valueOf before it is set.
                    builder.setPriority(PriorityMapping.valueOf(contextCursor.getInt(2)));
                    String extras = contextCursor.getString(3);
                    // Extras are stored as Base64 text; a null column stays null.
                    builder.setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT));
                    contexts.add(builder.build());
                }
                return contexts;
            case 7:
                Cursor idCursor = (Cursor) input;
                // Unlike kind 4, an empty cursor gives null, so callers can tell no row from a
                // zero value.
                return idCursor.moveToNext() ? Long.valueOf(idCursor.getLong(0)) : null;
            case 8:
                // Only tests whether at least one row exists; the row itself is not read.
                return ((Cursor) input).moveToNext();
            case 9:
                Cursor blobCursor = (Cursor) input;
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                // The first pass collects each blob and sums their lengths so the output is sized
                // once. For blobs of 3 and 5 bytes the total is 8 and the second chunk is copied
                // at offset 3; an empty cursor yields a zero-length array.
                while (blobCursor.moveToNext()) {
                    byte[] blob = blobCursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] joined = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }
                return joined;
            default:
                Object request = input;
                // These getClass calls throw NullPointerException when JSON_ENCODER is null,
                // before any encoding starts.
                FirebaseComponents.JSON_ENCODER.getClass();
                DataEncoder encoder = FirebaseComponents.JSON_ENCODER;
                encoder.getClass();
                StringWriter writer = new StringWriter();
                try {
                    // A thrown IOException is ignored, so the bytes returned are whatever the
                    // encoder wrote before it stopped.
                    encoder.encode(request, writer);
                } catch (IOException e) {
                    // noop
                }
                return writer.toString().getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return FirebaseComponents.transportFactory(container);
            case 1:
                Context context = (Context) container.get(Context.class);
                container.setOf(HeartBeatConsumer.class);
                return new HeartBeatInfoStore(context);
            case 2:
                return FirebaseComponents.installations(container);
            default: {
                // Any kind outside 0 to 2 builds a UserAgent from every registered library version
                // and one shared VersionRegistry.
                Set libraryVersions = container.setOf(FirebaseComponents.LIBRARY_VERSION);
                VersionRegistry registry = VersionRegistry.instance;
                // The instance is checked without locking and again under the class lock, so
                // concurrent first calls create only one registry and later calls skip the lock.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new UserAgent(libraryVersions, registry);
            }
        }
    }

    @Override
    public void handle(Provider provider) {
    }

    @Override
    public void onComplete(Task locationTask) {
        NotificationHelper logger = LocationRepo.logger;
        Intrinsics.checkNotNullParameter(locationTask, "it");
        String msg = "lastLocation addOnCompleteListener";
        NotificationHelper.logWarning("LocationRepo", msg);
    }

    @Override
    public void onFailure(Exception exception) {
        NotificationHelper logger = LocationRepo.logger;
        Intrinsics.checkNotNullParameter(exception, "it");
        // A null exception message appears as the text null in the log line.
        String msg = "lastLocation addOnFailureListener " + exception.getMessage();
        NotificationHelper.logWarning("LocationRepo", msg);
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 25:
                Boolean denied = (Boolean) data;
                int value = SettingsActivity.INITIAL_VALUE;
                break;
            default:
                List list = (List) data;
                final int comparedDate = SubscribeActivity.state;
        }
    }
}
