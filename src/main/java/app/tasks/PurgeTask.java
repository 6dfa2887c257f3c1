package app.tasks;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import y5.o_2;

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
                // This iterates over a copy of the key set, so removing entries from o_2.d inside
                // the loop does not disturb the iteration.
                for (ScheduledThreadPoolExecutor ex : new ArrayList<>(o_2.d.keySet())) {
                    // Executors that are shut down are dropped from o_2.d. Live ones purge
                    // cancelled tasks from their queues.
                    if (ex.isShutdown()) {
                        o_2.d.remove(ex);
                    } else {
                        ex.purge();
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
