/*
 * Dagger-style Factory whose get() builds one of two objects chosen by kind, reading its three
 * providers on every call. Kind 0 makes a CreationContextFactory from a Context and two Clocks;
 * any other kind passes a Context, a String database name and an Integer schema version to
 * SchemaManager_Factory.newInstance.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class BackendProviderFactory implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public BackendProviderFactory(Provider contextProvider, Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider secondProvider = this.secondProvider;
        Provider firstProvider = this.firstProvider;
        Provider contextProvider = this.contextProvider;
        // Providers are raw, so the casts set the types: kind 0 needs Clock from the second and
        // third providers, other kinds need a String and an Integer, and a null Integer fails at
        // intValue().
        switch (kind) {
            case 0:
                return new CreationContextFactory(
                    (Context) contextProvider.get(),
                    (Clock) firstProvider.get(),
                    (Clock) secondProvider.get());
            default:
                Context context = (Context) contextProvider.get();
                String dbName = (String) firstProvider.get();
                int schemaVersion = ((Integer) secondProvider.get()).intValue();
                return SchemaManager_Factory.newInstance(context, dbName, schemaVersion);
        }
    }
}
