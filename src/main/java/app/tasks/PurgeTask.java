package app.tasks;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class PurgeTask implements Runnable {
    public final int kind;

    public PurgeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 does nothing, and toString reports it as "EmptyRunnable".
            case 0:
                // does nothing
                break;
            default:
                // This iterates over a copy of the key set, so removing entries from SchedulerPools.POOLS inside
                // the loop does not disturb the iteration.
                for (ScheduledThreadPoolExecutor pool : new ArrayList<>(SchedulerPools.POOLS.keySet())) {
                    // Executors that are shut down are dropped from SchedulerPools.POOLS. Live ones purge
                    // cancelled tasks from their queues.
                    if (pool.isShutdown()) {
                        SchedulerPools.POOLS.remove(pool);
                    } else {
                        pool.purge();
                    }
                }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
