/*
 * Task that either runs a Kotlin callback or sends a ping on an HTTP/2 connection, depending on
 * which constructor was used. Both variants are created cancelable and return -1, so the task runs
 * once per scheduling and is not repeated.
 */
package taskrunner;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

import java.io.IOException;

public final class CallbackTask extends Task {

    public final Object target;
    public final int kind;

    public CallbackTask(Function0 callback, String name) {
        super(name, true);
        this.kind = 0;
        target = callback;
    }

    public CallbackTask(String name, Http2Connection connection) {
        super(name, true);
        this.kind = 1;
        target = connection;
    }

    @Override
    public final long nextRunDelayNs() {
        long delay = -1L;
        switch (kind) {
            case 0:
                ((Function0) target).invoke();
                delay = -1L;
                break;
            default:
                Http2Connection connection = (Http2Connection) target;
                try {
                    // If the ping write fails with IOException, the whole connection is closed
                    // with PROTOCOL_ERROR instead of propagating the exception.
                    connection.getWriter().ping(false, 2, 0);
                } catch (IOException e) {
                    connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                }
                delay = -1L;
                break;
        }
        return delay;
    }
}
