/*
 * Creates TransportBackend instances on demand by name and caches each one, so later calls with
 * that name return the same instance. Each backend comes from a BackendFactory looked up through
 * BackendFactoryProvider, which is given a CreationContext made from the configured context, both
 * clocks and the name.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;

import java.util.HashMap;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.time.Clock;

public final class BackendRegistry implements com.google.android.datatransport.runtime.backends.BackendRegistry {
    public final HashMap backendCache;
    public final BackendFactoryProvider factoryProvider;
    public final CreationContextFactory config;

    public BackendRegistry(Context context, CreationContextFactory config) {
        BackendFactoryProvider factoryProvider = new BackendFactoryProvider(context);
        this.backendCache = new HashMap();

        this.factoryProvider = factoryProvider;
        this.config = config;
    }

    @Override
    public final synchronized TransportBackend get(String name) {
        if(backendCache.containsKey(name)) {
            return (TransportBackend) backendCache.get(name);
        }

        BackendFactory factory = this.factoryProvider.get(name);
        if(factory == null) {
            return null;
        }

        Context context = this.config.context;
        Clock wallClock = this.config.wallClock;
        Clock monotonicClock = this.config.monotonicClock;

        CreationContext creationContext = CreationContext.create(context, wallClock, monotonicClock, name);
        TransportBackend backend = factory.create(creationContext);

        backendCache.put(name, backend);
        return backend;
    }
}
