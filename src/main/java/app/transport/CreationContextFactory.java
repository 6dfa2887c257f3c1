package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * What every backend is created with: the context, the wall clock and the monotonic clock.
 */
public final class CreationContextFactory {
    public final Context context;
    public final Clock firstSource;
    public final Clock secondSource;

    public CreationContextFactory(Context context, Clock firstSource, Clock secondSource) {
        this.context = context;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }
}
