package app.tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The scheduled thread pools that PurgeTask keeps clean; a pool is added when it is created and
 * dropped by PurgeTask once it is shut down.
 */
public final class SchedulerPools {
    public static final Map<ScheduledThreadPoolExecutor, Object> POOLS = new ConcurrentHashMap<>();
}
