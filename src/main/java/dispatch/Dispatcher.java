/*
 * Routes all location calls through one handler on the main looper, so handleMessage and run touch
 * the waiting list, the registration map and the connecting flag on that one thread. A client
 * posts a message holding a DispatchMessage. handleMessage runs it at once when the
 * LocationConnection holds a binder, or else parks a copy and starts one bind; the connection's
 * message 1 or 2 later drains the parked calls. run then works on the FusedLocationClient and
 * completes the caller's TaskCompletionSource.
 */
package dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiClient;

import location.internal.FusedLocationClient;
import location.internal.LocationConnection;

/**
 * Runs the location calls of one application on its handler: message 4 reads the last location,
 * 8 registers a listener, 13 unregisters one. Calls wait until the service is bound (message 1)
 * and fail when it cannot be (message 2); the service is unbound when the last listener is gone.
 */
public final class Dispatcher implements Handler.Callback {
    public static Dispatcher instance;
    public final Context context;
    public final Handler handler;
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public final ApiClient apiClient;
    public final FusedLocationClient client;
    public final ArrayList<Message> waiting = new ArrayList<>();
    public final HashMap<ListenerId, RegistrationPair> registrations = new HashMap<>();
    public boolean connecting;

    public Dispatcher(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.apiClient = new ApiClient(context, new LocationConnection(this.handler));
        this.client = new FusedLocationClient(context, this.apiClient);
    }

    public static synchronized Dispatcher get(Context context) {
        // Contexts are compared by identity, so a different Context object replaces the singleton
        // with a fresh handler, client, waiting list and registration map. Registrations therefore
        // survive only while callers pass the same context object.
        if (instance == null || instance.context != context) {
            instance = new Dispatcher(context);
        }
        return instance;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                this.connecting = false;
                // The list is cleared before the loop, so a parked unregister sees an empty
                // waiting list in run and can disconnect when it removes the last listener.
                ArrayList<Message> calls = new ArrayList<>(this.waiting);
                this.waiting.clear();
                for (Message call : calls) {
                    if (msg.what == 1) {
                        run(call.what, (DispatchMessage) call.obj);
                    } else {
                        ((DispatchMessage) call.obj).completion.source.trySetException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Location service not available")));
                    }
                    // Each parked message is a copy made by Message.obtain, so it is recycled here
                    // once handled; the Looper recycles the incoming msg itself.
                    call.recycle();
                }
                return true;
            default:
                this.requestCounter.incrementAndGet();
                if (((LocationConnection) this.apiClient.connection).isConnected()) {
                    run(msg.what, (DispatchMessage) msg.obj);
                    return true;
                }
                // The Looper recycles msg after this returns, so a copy is kept. Only the first
                // parked call starts a bind; later ones wait on the same connect.
                this.waiting.add(Message.obtain(msg));
                if (!this.connecting) {
                    this.connecting = true;
                    // If the bind cannot even start, message 2 fails every parked call with
                    // API_NOT_CONNECTED, this one included.
                    if (!this.apiClient.connect()) {
                        this.handler.sendEmptyMessage(2);
                    }
                }
                return true;
        }
    }

    public final void run(int what, DispatchMessage message) {
        TaskCompletion completion = message.completion;
        try {
            switch (what) {
                case 8:
                    RegistrationPair pair = (RegistrationPair) completion.call;
                    // The pair is stored under its holder's key before registering, so a later
                    // message 13 with that key still finds it even if the register call throws.
                    this.registrations.put(pair.register.holder.key, pair);
                    pair.register.register(this.client, completion.source);
                    break;
                case 13:
                    RegistrationPair registered = this.registrations.remove(completion.call);
                    if (registered == null) {
                        completion.source.trySetResult(Boolean.FALSE);
                    } else {
                        ListenerHandle.release(registered.register.holder);
                        registered.unregister.unregister(this.client, completion.source);
                    }
                    // With no listener left the service is let go; a later call binds it again.
                    if (this.registrations.isEmpty() && this.waiting.isEmpty()) {
                        this.client.removeAllListeners();
                        this.apiClient.disconnect();
                    }
                    break;
                default:
                    // Any other code, message 4 included, reads the last location synchronously.
                    // setResult, unlike the trySet calls, throws if the task is already complete,
                    // and the catch below then turns that into trySetException.
                    completion.source.setResult(this.client.getLastLocation());
                    break;
            }
        } catch (Exception e) {
            completion.source.trySetException(e);
        }
    }
}
