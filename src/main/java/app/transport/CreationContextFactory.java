package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * What every backend is created with: the context, the wall clock and the monotonic clock.
 */
public final class CreationContextFactory {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public CreationContextFactory(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
