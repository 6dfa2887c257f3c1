/*
 * Stores an event and then asks for upload work for its transport context, as one critical section
 * run under the store's synchronization guard.
 */
package transport.runtime;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Inside the store's critical section: keeps the event, then asks the work scheduler for a run.
 */
public final class ScheduleRunnable implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final TransportEngine runtime;
    public final TransportContext transportContext;
    public final EventInternal event;

    public ScheduleRunnable(TransportEngine runtime, TransportContext transportContext, EventInternal event, int kind) {
        this.kind = kind;
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        // Persisting comes first, so the run that gets scheduled finds the event already stored.
        this.runtime.eventStore.persist(this.transportContext, this.event);
        // Passes attempt number 1 to the work scheduler.
        this.runtime.workScheduler.schedule(this.transportContext, 1);
        // The guard expects a result; nothing is produced here, so null is returned.
        return null;
    }
}
