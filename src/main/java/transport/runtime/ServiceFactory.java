package transport.runtime;

import android.content.Context;

import factory.ProviderDelegate;

import inject.InstanceProvider;

import jobs.SqlEventStore;
import jobs.StoreConfig;

import schema.SchemaSource;

import storage.EventClock;
import storage.EventEncoder;
import storage.EventScheduler;
import storage.EventTransformer;

/**
 * One provider class builds two products chosen by kind. 0 yields an SqlEventStore and any other
 * value an EventScheduler, so each provider's role depends on kind.
 */
public final class ServiceFactory implements ProviderDelegate {
    public final int kind;
    public final InstanceProvider contextProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider storeProvider;
    public final InstanceProvider dependencyProvider;

    /**
     * Provider order matters, because get() casts each provider's result according to kind.
     */
    public ServiceFactory(InstanceProvider contextProvider, InstanceProvider clockProvider, InstanceProvider storeProvider, ProviderDelegate dependencyProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        InstanceProvider dependencyProvider = this.dependencyProvider;
        InstanceProvider storeProvider = this.storeProvider;
        InstanceProvider clockProvider = this.clockProvider;
        InstanceProvider contextProvider = this.contextProvider;
        switch (kind) {
            case 0: {
                // For kind 0 the first three providers must supply a Context, an EventClock and a
                // StoreConfig, in that order.
                Context context = (Context) contextProvider.get();
                EventClock clock = (EventClock) clockProvider.get();
                StoreConfig config = (StoreConfig)  storeProvider.get();
                SchemaSource schemaSource = (SchemaSource)dependencyProvider.get();
                return new SqlEventStore(context, clock, config);
            }
            default: {
                // For the scheduler, the first two providers must yield SchemaSource instances and
                // the last two an EventEncoder and an EventTransformer, or the casts throw
                // ClassCastException.
                SchemaSource schemaSource = (SchemaSource) contextProvider.get();
                SchemaSource secondSchemaSource = (SchemaSource) clockProvider.get();
                Object encoder = storeProvider.get();
                Object transformer = dependencyProvider.get();
                return new EventScheduler(schemaSource, secondSchemaSource,(EventEncoder) encoder, (EventTransformer)transformer);
            }
        }
    }
}
