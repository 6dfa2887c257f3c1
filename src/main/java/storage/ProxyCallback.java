package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.lifecycle.t_2;

import app.location.LocationRepo;

import app.log.NotificationHelper;

import b2.h_2;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import d4.f_2;
import d4.u_2;

import f3.c_2;

import f5.e_2;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.drag.i1_2;

import l1.g_2;

import t1.b_2;
import t1.d_2;

import tw.gov.zenlalix.ncdr.setting.SettingsActivity;
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;

/**
 * One class serves many callback interfaces, and _kind picks the behaviour. Each method reads its
 * own set of kind values. apply uses 2 to 9, c uses 0 to 2, and h uses 25; other values fall to
 * each default. The same number can mean different things in different methods.
 */
public final class ProxyCallback implements f_2, t1.f_2, b2.f_2, e_2, y4.a_2, d_2, f3.d_2, c_2, t_2 {

    public final int _kind;

    public ProxyCallback(int kind) {
        _kind = kind;
    }

    @Override
    public void a(Exception var1) {
        // noop
    }

    @Override
    public Object apply(Object o) {
        switch (_kind) {
            case 2:
                SQLiteDatabase db = (SQLiteDatabase) o;
                b_2 logger = h_2.u;
                // The join and DISTINCT list each transport context that has at least one event
                // once. Rows are mapped by kind 6.
                return (List) h_2.a0(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new ProxyCallback(6));
            case 3:
                Throwable errorFromMixedCaseExceptions = (Throwable) o;
                b_2 logger2 = h_2.u;
                // Kinds 3 and 5 never return; they wrap the given cause in c2.a_2.
                throw new c2.a_2("Timed out while trying to open db.", errorFromMixedCaseExceptions);
            case 4:
                Cursor cursor = (Cursor) o;
                b_2 logger3 = h_2.u;
                // An empty cursor gives 0 here, while kind 7 gives null.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            case 5:
                Throwable errorFromMixedCaseExceptions2 = (Throwable) o;
                b_2 logger4 = h_2.u;
                throw new c2.a_2("Timed out while trying to acquire the lock.", errorFromMixedCaseExceptions2);
            case 6:
                Cursor cursor2 = (Cursor) o;
                b_2 logger5 = h_2.u;
                ArrayList arrayList = new ArrayList();
                while (cursor2.moveToNext()) {
                    d.c_2 builder = w1.c_2.a();
                    builder.K(cursor2.getString(1));
                    // The priority integer is converted through e2.a_2.b before it is set.
                    builder.L(e2.a_2.b(cursor2.getInt(2)));
                    String string = cursor2.getString(3);
                    // Extras are stored as Base64 text; flag 0 is Base64.DEFAULT. A null column
                    // stays null.
                    builder.s = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.n());
                }
                return arrayList;
            case 7:
                Cursor cursor3 = (Cursor) o;
                b_2 logger6 = h_2.u;
                return cursor3.moveToNext() ? Long.valueOf(cursor3.getLong(0)) : null;
            case 8:
                // True when at least one more row exists.
                return ((Cursor) o).moveToNext();
            case 9:
                Cursor cursor4 = (Cursor) o;
                b_2 logger7 = h_2.u;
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
                i1_2 request = (i1_2) o;
                n4.a_2.b.getClass();
                g_2 gson = l4.a_2.a;
                gson.getClass();
                StringWriter writer = new StringWriter();
                try {
                    gson.d(request, writer);
                } catch (IOException e) {
                    // noop
                }
                // An IOException from the serializer is ignored, and whatever was written is
                // returned as UTF-8 bytes.
                return writer.toString().getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object c(u_2 container) {
        switch (_kind) {
            case 0:
                return TransportRegistrar.a(container);
            case 1:
                Context context = (Context) container.a(Context.class);
                container.d(w4.c_2.class);
                return new w4.b_2(context);
            case 2:
                return FirebaseInstallationsRegistrar.a(container);
            default: {
                Set setOfProvider = container.d(f5.a_2.class);
                f5.c_2 userAgentPublisher = f5.c_2.b;
                // Lazy shared instance. The field is read again under the class lock so that
                // concurrent callers reach one instance.
                if (userAgentPublisher == null) {
                    synchronized (f5.c_2.class) {
                        userAgentPublisher = f5.c_2.b;
                        if (userAgentPublisher == null) {
                            userAgentPublisher = new f5.c_2(0);
                            f5.c_2.b = userAgentPublisher;
                        }
                    }
                }
                return new f5.b_2(setOfProvider, userAgentPublisher);
            }
        }
    }

    @Override
    public void d(y4.c_2 continuation) {
    }

    /**
     * Only logs a warning under the LocationRepo tag; the location is just null-checked.
     */
    @Override
    public void b(f3.h_2 location) {
        NotificationHelper logger = LocationRepo.logger;
        f4.b_2.k(location, "it");
        String msg = "lastLocation addOnCompleteListener";
        NotificationHelper.logWarning("LocationRepo", msg);
    }

    @Override
    public void g(Exception exception) {
        NotificationHelper logger = LocationRepo.logger;
        f4.b_2.k(exception, "it");
        String msg = "lastLocation addOnFailureListener " + exception.getMessage();
        NotificationHelper.logWarning("LocationRepo", msg);
    }

    @Override
    public void h(Object t) {
        switch (_kind) {
            case 25:
                Boolean denied = (Boolean) t;
                int value = SettingsActivity.state;
                break;
            default:
                List list = (List) t;
                final int comparedDate = SubscribeActivity.state;
        }
    }
}
