/*
 * Builds the transport factory and installations instance from the Context and FirebaseApp
 * registered in a component container. It also holds one shared JSON encoder and the key under
 * which library versions are registered.
 */
package storage;

import android.content.Context;

import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * What ProxyCallback's component factories build from a component container, and the JSON
 * encoder of its event transformer.
 */
public final class FirebaseComponents {
    /**
     * Built once when the class loads, so every caller shares this one encoder instance.
     */
    public static final DataEncoder JSON_ENCODER = new JsonDataEncoderBuilder().build();

    /**
     * The key under which library versions are registered as components.
     */
    public static final Qualified LIBRARY_VERSION =
            (Qualified) LibraryVersionComponent.create("fire-core", "").getProvidedInterfaces().iterator().next();

    public static TransportFactory transportFactory(ComponentContainer container) {
        // The runtime is initialized with the container's Context first, because getInstance below
        // relies on that having happened.
        TransportRuntime.initialize((Context) container.get(Context.class));
        // Factories from this call send through the CCT legacy destination.
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }

    public static FirebaseInstallations installations(ComponentContainer container) {
        // Uses the container's own FirebaseApp rather than the default app, so each app gets its
        // own installations instance.
        return FirebaseInstallations.getInstance((FirebaseApp) container.get(FirebaseApp.class));
    }
}
