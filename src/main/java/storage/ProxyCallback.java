package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.lifecycle.Observer;

import app.location.LocationRepo;

import app.log.NotificationHelper;

import com.google.android.datatransport.Encoding;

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
 * One class serves many callback interfaces, and _kind picks the behaviour. Each method reads its
 * own set of kind values. apply uses 2 to 9, c uses 0 to 2, and h uses 25; other values fall to
 * each default. The same number can mean different things in different methods.
 */
public final class ProxyCallback implements ComponentFactory, Transformer, EventStoreSql.Function, Deferred.DeferredHandler, TransportScheduleCallback, OnCompleteListener, OnFailureListener, Observer {

    public final int _kind;

    public ProxyCallback(int kind) {
        _kind = kind;
    }

    @Override
    public void onSchedule(Exception var1) {
        // noop
    }

    @Override
    public Object apply(Object o) {
        switch (_kind) {
            case 2:
                SQLiteDatabase db = (SQLiteDatabase) o;
                Encoding logger = EventStoreSql.PROTOBUF_ENCODING;
                // The join and DISTINCT list each transport context that has at least one event
                // once. Rows are mapped by kind 6.
                return (List) EventStoreSql.tryWithCursor(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new ProxyCallback(6));
            case 3:
                Throwable errorFromMixedCaseExceptions = (Throwable) o;
                Encoding logger2 = EventStoreSql.PROTOBUF_ENCODING;
                // Kinds 3 and 5 never return; they wrap the given cause in c2.a_2.
                throw new SynchronizationException("Timed out while trying to open db.", errorFromMixedCaseExceptions);
            case 4:
                Cursor cursor = (Cursor) o;
                Encoding logger3 = EventStoreSql.PROTOBUF_ENCODING;
                // An empty cursor gives 0 here, while kind 7 gives null.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            case 5:
                Throwable errorFromMixedCaseExceptions2 = (Throwable) o;
                Encoding logger4 = EventStoreSql.PROTOBUF_ENCODING;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", errorFromMixedCaseExceptions2);
            case 6:
                Cursor cursor2 = (Cursor) o;
                Encoding logger5 = EventStoreSql.PROTOBUF_ENCODING;
                ArrayList arrayList = new ArrayList();
                while (cursor2.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor2.getString(1));
                    // The priority integer is converted through e2.a_2.b before it is set.
                    builder.setPriority(PriorityMapping.valueOf(cursor2.getInt(2)));
                    String string = cursor2.getString(3);
                    // Extras are stored as Base64 text; flag 0 is Base64.DEFAULT. A null column
                    // stays null.
                    builder.setExtras(string == null ? null : Base64.decode(string, 0));
                    arrayList.add(builder.build());
                }
                return arrayList;
            case 7:
                Cursor cursor3 = (Cursor) o;
                Encoding logger6 = EventStoreSql.PROTOBUF_ENCODING;
                return cursor3.moveToNext() ? Long.valueOf(cursor3.getLong(0)) : null;
            case 8:
                // True when at least one more row exists.
                return ((Cursor) o).moveToNext();
            case 9:
                Cursor cursor4 = (Cursor) o;
                Encoding logger7 = EventStoreSql.PROTOBUF_ENCODING;
                ArrayList arrayList2 = new ArrayList();
                int totalLength = 0;
                while (cursor4.moveToNext()) {
                    byte[] blob = cursor4.getBlob(0);
                    arrayList2.add(blob);
                    totalLength += blob.length;
                }
                // The first pass sums the lengths so the result is allocated once. Blobs of 3 and
                // 5 bytes give an 8-byte array, with the second blob copied at offset 3.
                byte[] joined = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < arrayList2.size(); index++) {
                    byte[] chunk = (byte[]) arrayList2.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }
                return joined;
            default:
                Object request = o;
                FirebaseComponents.JSON_ENCODER.getClass();
                DataEncoder gson = FirebaseComponents.JSON_ENCODER;
                gson.getClass();
                StringWriter writer = new StringWriter();
                try {
                    gson.encode(request, writer);
                } catch (IOException e) {
                    // noop
                }
                // An IOException from the serializer is ignored, and whatever was written is
                // returned as UTF-8 bytes.
                return writer.toString().getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (_kind) {
            case 0:
                return FirebaseComponents.transportFactory(container);
            case 1:
                Context context = (Context) container.get(Context.class);
                container.setOf(HeartBeatConsumer.class);
                return new HeartBeatInfoStore(context);
            case 2:
                return FirebaseComponents.installations(container);
            default: {
                Set setOfProvider = container.setOf(FirebaseComponents.LIBRARY_VERSION);
                VersionRegistry userAgentPublisher = VersionRegistry.b;
                // Lazy shared instance. The field is read again under the class lock so that
                // concurrent callers reach one instance.
                if (userAgentPublisher == null) {
                    synchronized (VersionRegistry.class) {
                        userAgentPublisher = VersionRegistry.b;
                        if (userAgentPublisher == null) {
                            userAgentPublisher = new VersionRegistry(0);
                            VersionRegistry.b = userAgentPublisher;
                        }
                    }
                }
                return new UserAgent(setOfProvider, userAgentPublisher);
            }
        }
    }

    @Override
    public void handle(Provider continuation) {
    }

    /**
     * Only logs a warning under the LocationRepo tag; the location is just null-checked.
     */
    @Override
    public void onComplete(Task location) {
        NotificationHelper logger = LocationRepo.logger;
        Intrinsics.checkNotNullParameter(location, "it");
        String msg = "lastLocation addOnCompleteListener";
        NotificationHelper.logWarning("LocationRepo", msg);
    }

    @Override
    public void onFailure(Exception exception) {
        NotificationHelper logger = LocationRepo.logger;
        Intrinsics.checkNotNullParameter(exception, "it");
        String msg = "lastLocation addOnFailureListener " + exception.getMessage();
        NotificationHelper.logWarning("LocationRepo", msg);
    }

    @Override
    public void onChanged(Object t) {
        switch (_kind) {
            case 25:
                Boolean denied = (Boolean) t;
                int value = SettingsActivity.INITIAL_VALUE;
                break;
            default:
                List list = (List) t;
                final int comparedDate = SubscribeActivity.state;
        }
    }
}
