/*
 * Carries one event to its transport backend off the caller's thread. TransportEngine.schedule
 * builds the task and queues it on its executor. run later looks up the backend, lets it decorate
 * the event, and stores the result inside the engine's guarded critical section.
 */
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
    public final TransportContext transportContext;
    public final TransportScheduleCallback callback;
    public final EventInternal event;

    public EventScheduleTask(TransportEngine runtime, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        TransportContext transportContext = this.transportContext;
        TransportScheduleCallback callback = this.callback;
        EventInternal event = this.event;
        TransportEngine runtime = this.runtime;
        runtime.getClass();
        Logger logger = TransportEngine.LOGGER;
        try {
            // Backends are found by the context's backend name. An unregistered name reaches the
            // callback as an IllegalArgumentException, and nothing is stored.
            TransportBackend backend = runtime.backends.get(transportContext.getBackendName());
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
            } else {
                EventInternal backendEvent = backend.decorate(event);
                // The guard is cast to SQLiteEventStore, so any other SynchronizationGuard type
                // throws ClassCastException here, and the catch below reports it.
                SynchronizationGuard guard = runtime.guard;
                ScheduleRunnable task = new ScheduleRunnable(runtime, transportContext, backendEvent, 0);
                ((SQLiteEventStore) guard).runCriticalSection(task);
                // Success is reported only after runCriticalSection returns without throwing.
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            // Any exception, including one from decorate or the critical section, is logged with
            // its message and passed to the callback instead of escaping run.
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}
