package transport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;

import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

/**
 * One provider class builds two products chosen by kind. 0 yields a JobInfoScheduler and any other
 * value an SQLiteEventStore (built without a package-name provider), so each provider's role depends on kind.
 */
public final class ServiceFactory implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Provider clockProvider;
    public final Provider storeProvider;
    public final Provider dependencyProvider;

    /**
     * Provider order matters, because get() casts each provider's result according to kind.
     */
    public ServiceFactory(Provider contextProvider, Provider clockProvider, Provider storeProvider, Factory dependencyProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider dependencyProvider = this.dependencyProvider;
        Provider storeProvider = this.storeProvider;
        Provider clockProvider = this.clockProvider;
        Provider contextProvider = this.contextProvider;
        switch (kind) {
            case 0: {
                // For kind 0 the first three providers must supply a Context, an EventStore and a
                // SchedulerConfig, in that order.
                Context context = (Context) contextProvider.get();
                EventStore eventStore = (EventStore) clockProvider.get();
                SchedulerConfig config = (SchedulerConfig)  storeProvider.get();
                Clock clock = (Clock)dependencyProvider.get();
                return new JobInfoScheduler(context, eventStore, config);
            }
            default: {
                // For the event store, the first two providers must yield Clock instances and
                // the last two an EventStoreConfig and a SchemaManager.
                Clock wallClock = (Clock) contextProvider.get();
                Clock monotonicClock = (Clock) clockProvider.get();
                Object storeConfig = storeProvider.get();
                Object schemaManager = dependencyProvider.get();
                return SQLiteEventStore_Factory.newInstance(wallClock, monotonicClock, storeConfig, schemaManager, null);
            }
        }
    }
}
