package app.transport;

import android.content.Context;

import transform.Transformer;

import schema.SchemaSource;

import providers.Provider;

import mapping.TaskMapper;

import factories.ProviderDelegate;

public final class BackendProviderFactory implements ProviderDelegate {
    public final int kind;
    public final Provider contextProvider;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public BackendProviderFactory(Provider contextProvider, TaskMapper firstProvider, TaskMapper secondProvider, int kind) {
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
        switch (kind) {
            case 0:
                return new CreationContextFactory(
                    (Context) contextProvider.get(),
                    (SchemaSource) firstProvider.get(),
                    (SchemaSource) secondProvider.get());
            default:
                Context context = (Context) contextProvider.get();
                String name = (String) firstProvider.get();
                int intValue = ((Integer) secondProvider.get()).intValue();
                return new Transformer(intValue, context, name);
        }
    }
}
