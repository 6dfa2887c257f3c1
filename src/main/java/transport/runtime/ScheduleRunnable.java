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
    public final TransportContext request;
    public final EventInternal event;

    public ScheduleRunnable(TransportEngine runtime, TransportContext request, EventInternal event, int kind) {
        this.kind = kind;
        this.runtime = runtime;
        this.request = request;
        this.event = event;
    }

    @Override
    public final Object execute() {
        this.runtime.clock.persist(this.request, this.event);
        this.runtime.eventStore.schedule(this.request, 1);
        return null;
    }
}
