/*
 * Maps backend names to factory classes listed in the meta-data of the TransportBackendDiscovery
 * service entry, and builds a factory on request. get reads that meta-data on its first call and
 * keeps the name-to-class map, which later calls reuse. Each lookup builds a new factory through
 * the class's no-argument constructor; an unknown name or a class that cannot be built yields null
 * rather than an exception.
 */
package app.transport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds backend factories by name from the "backend:<factory class>" meta-data entries of the
 * TransportBackendDiscovery service; each value lists the backend names, comma separated.
 */
public final class BackendFactoryProvider {
    public final Context context;
    /**
     * Null until the first get fills it.
     */
    public Map backendProviders;

    public BackendFactoryProvider(Context context) {
        this.context = context;
    }

    public final BackendFactory get(String name) {
        if(this.backendProviders == null) {
            this.backendProviders = this.discover();
        }
        String className = (String) this.backendProviders.get(name);
        if(className == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException when the class is not a BackendFactory, and the
            // catch turns that into null.
            return Class.forName(className).asSubclass(BackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        }
    }

    public final Map discover() {
        HashMap providers = new HashMap();
        Bundle metadata = null;
        try {
            PackageManager manager = this.context.getPackageManager();
            ServiceInfo info = manager.getServiceInfo(new ComponentName(this.context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
            metadata = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("BackendRegistry", "Application info not found.");
        }
        // A missing service entry, or one without meta-data, leaves the map empty, so every get
        // returns null.
        if(metadata == null) {
            return providers;
        }
        for(String key : metadata.keySet()) {
            Object value = metadata.get(key);
            if(value instanceof String && key.startsWith("backend:")) {
                // Limit -1 keeps empty pieces, which the check below drops. For example, key
                // "backend:F" with value "cct, ,x" maps both cct and x to class F.
                for(String backendName : ((String) value).split(",", -1)) {
                    String trimmed = backendName.trim();
                    if(!trimmed.isEmpty()) {
                        providers.put(trimmed, key.substring("backend:".length()));
                    }
                }
            }
        }
        return providers;
    }
}
