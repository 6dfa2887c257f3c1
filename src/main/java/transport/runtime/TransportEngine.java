/*
 * Scheduler that hands each event to an executor instead of working on the caller's thread.
 * schedule wraps the context, event and callback in an EventScheduleTask, which later reads
 * backends, guard and LOGGER from this engine.
 */
package transport.runtime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class TransportEngine implements Scheduler {
    /**
     * The logger is named after TransportRuntime, so its messages share that log category.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    /**
     * Runs each EventScheduleTask. schedule returns as soon as the task is queued, so failures
     * reach the caller only through the callback.
     */
    public final Executor executor;
    /**
     * Searched by backend name in EventScheduleTask.run; a missing name fails the event.
     */
    public final BackendRegistry backends;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    /**
     * Runs the storage step as a critical section; EventScheduleTask casts it to SQLiteEventStore.
     */
    public final SynchronizationGuard guard;

    public TransportEngine(Executor executor, BackendRegistry backends, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard guard) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    /**
     * Schedules the event on the executor; the callback hears how it went.
     */
    @Override
    public final void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        this.executor.execute(new EventScheduleTask(this, transportContext, callback, event));
    }
}
