package taskrunner;

import function.Action;
import http2.CallbackAction;
import http2.Connection;

import java.io.IOException;

/**
 * Runs either a callback (kind 0) or a ping on a connection (kind 1), and neither is ever
 * rescheduled.
 */
public final class CallbackTask extends Task {

    public final Object target;
    public final int kind;

    public CallbackTask(CallbackAction callback, String name) {
        super(name, true);
        this.kind = 0;
        target = callback;
    }

    public CallbackTask(String name, Connection connection) {
        super(name, true);
        this.kind = 1;
        target = connection;
    }

    @Override
    public final long nextRunDelayNs() {
        long delay = -1L;
        long delay2 = -1L;
        // Any kind other than 0 is treated as a connection ping.
        switch (kind) {
            case 0:
                ((Action) target).invoke();
                delay = -1L;
                break;
            default:
                Connection conn = (Connection) target;
                try {
                    conn.writer.ping(2, 0, false);
                } catch (IOException e) {
                    conn.fail(e);
                }
                delay2 = -1L;
                delay = delay2;
                break;
        }
        // Always -1L, so the task runs once.
        return delay;
    }
}
