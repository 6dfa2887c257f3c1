package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;

import java.util.HashMap;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.time.Clock;

public final class BackendRegistry implements com.google.android.datatransport.runtime.backends.BackendRegistry {
    public final HashMap backendCache;
    public final BackendFactoryProvider factoryRegistry;
    public final CreationContextFactory config;

    public BackendRegistry(Context context, CreationContextFactory config) {
        BackendFactoryProvider registry = new BackendFactoryProvider(context);
        this.backendCache = new HashMap();

        this.factoryRegistry = registry;
        this.config = config;
    }

    @Override
    public final synchronized TransportBackend get(String name) {
        if(backendCache.containsKey(name)) {
            return (TransportBackend) backendCache.get(name);
        }

        BackendFactory factory = this.factoryRegistry.get(name);
        if(factory == null) {
            return null;
        }

        Context context = this.config.context;
        Clock guardContext = this.config.firstSource;
        Clock clock = this.config.secondSource;

        CreationContext myContext = CreationContext.create(context, guardContext, clock, name);
        TransportBackend backend = factory.create(myContext);

        backendCache.put(name, backend);
        return backend;
    }
}
