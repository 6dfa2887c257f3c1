package transport.runtime;

import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Looks up the backend named by the target and hands the decorated event to the scheduler. The
 * callback hears of success through onSchedule(null) and of failure through the exception.
 */
public final class EventScheduleTask implements Runnable {
    public final TransportEngine runtime;
    public final TransportContext request;
    public final TransportScheduleCallback callback;
    public final EventInternal event;

    public EventScheduleTask(TransportEngine runtime, TransportContext request, TransportScheduleCallback callback, EventInternal event) {
        this.runtime = runtime;
        this.request = request;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        TransportContext request = this.request;
        TransportScheduleCallback callback = this.callback;
        EventInternal event = this.event;
        TransportEngine runtime = this.runtime;
        runtime.getClass();
        Logger logger = TransportEngine.LOGGER;
        try {
            TransportBackend backend = runtime.backends.get(request.getBackendName());
            // An unregistered backend name is not thrown. It goes to the callback as an
            // IllegalArgumentException.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", request.getBackendName());
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
            } else {
                EventInternal backendEvent = ((TransportBackend) backend).decorate(event);
                SynchronizationGuard scheduler = runtime.scheduler;
                ScheduleRunnable task = new ScheduleRunnable(runtime, request, backendEvent, 0);
                ((SQLiteEventStore) scheduler).runCriticalSection(task);
                // Success is reported only after runGuarded returns without throwing.
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}
