package transport.runtime;

import java.util.logging.Logger;

import backend.EventBackend;

import callback.TransportCallback;

import model.TransportEvent;
import model.TransportTarget;

import registry.TransportSink;

import storage.EventScheduler;

import sync.ScheduleGuard;

/**
 * Looks up the backend named by the target and hands the decorated event to the scheduler. The
 * callback hears of success through onComplete(null) and of failure through the exception.
 */
public final class EventScheduleTask implements Runnable {
    public final TransportEngine runtime;
    public final TransportTarget request;
    public final TransportCallback callback;
    public final TransportEvent event;

    public EventScheduleTask(TransportEngine runtime, TransportTarget request, TransportCallback callback, TransportEvent event) {
        this.runtime = runtime;
        this.request = request;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        TransportTarget request = this.request;
        TransportCallback callback = this.callback;
        TransportEvent event = this.event;
        TransportEngine runtime = this.runtime;
        runtime.getClass();
        Logger logger = TransportEngine.LOGGER;
        try {
            TransportSink backend = runtime.backends.getBackend(request.backendName);
            // An unregistered backend name is not thrown. It goes to the callback as an
            // IllegalArgumentException.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", request.backendName);
                logger.warning(message);
                callback.onComplete(new IllegalArgumentException(message));
            } else {
                TransportEvent backendEvent = ((EventBackend) backend).decorate(event);
                ScheduleGuard scheduler = runtime.scheduler;
                ScheduleRunnable task = new ScheduleRunnable(runtime, request, backendEvent, 0);
                ((EventScheduler) scheduler).runGuarded(task);
                // Success is reported only after runGuarded returns without throwing.
                callback.onComplete(null);
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onComplete(e);
        }
    }
}
