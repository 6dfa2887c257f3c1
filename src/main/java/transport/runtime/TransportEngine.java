package transport.runtime;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import jobs.EventRepository;

import model.TransportLog;

import registry.BackendDirectory;

import storage.EventClock;

import sync.ScheduleGuard;

/**
 * Holds the shared collaborators that tasks such as EventScheduleTask read directly. Every field
 * is set once in the constructor.
 */
public final class TransportEngine implements TransportCore {
    /**
     * The logger is named after TransportLog, so its messages share that log category.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportLog.class.getName());
    public final Executor executor;
    public final BackendDirectory backends;
    public final EventRepository eventStore;
    public final EventClock clock;
    public final ScheduleGuard scheduler;

    public TransportEngine(Executor executor, BackendDirectory backends, EventRepository eventStore, EventClock clock, ScheduleGuard scheduler) {
        this.executor = executor;
        this.backends = backends;
        this.eventStore = eventStore;
        this.clock = clock;
        this.scheduler = scheduler;
    }
}
