package app.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.internal.measurement.h3_2;

import java.util.HashMap;

import schema.SchemaSource;

public final class BackendRegistry {
    public final HashMap backendCache;
    public final h3_2 factoryRegistry;
    public final CreationContextFactory config;

    public BackendRegistry(Context context, CreationContextFactory config) {
        h3_2 registry = new h3_2(6, context);
        this.backendCache = new HashMap();

        this.factoryRegistry = registry;
        this.config = config;
    }

    public final synchronized TransportBackend getBackend(String name) {
        if(backendCache.containsKey(name)) {
            return (TransportBackend) backendCache.get(name);
        }

        CctBackendFactory factory = this.factoryRegistry.g(name);
        if(factory == null) {
            return null;
        }

        Context context = this.config.context;
        SchemaSource guardContext = this.config.firstSource;
        SchemaSource clock = this.config.secondSource;

        CreationContext myContext = new CreationContext(context, guardContext, clock, name);
        TransportBackend backend = factory.create(myContext);

        backendCache.put(name, backend);
        return backend;
    }
}
