/*
 * Returns the app's Application from a not-null delegate held by NcdrApp, and fails fast when that
 * delegate has no value yet. The static block fills delegates with a single property, whose name
 * is used only in the error message.
 */
package app.core;

import android.app.Application;

import kotlin.reflect.KProperty;

import tw.gov.zenlalix.ncdr.NcdrApp;

public final class AppContextHolder {
    public static final KProperty[] delegates;

    static {
        KProperty[] properties = new KProperty[1];
        reflect.compat.SyntheticSetter setter = new reflect.compat.SyntheticSetter();
        kotlin.jvm.internal.Reflection.class.getClass();
        properties[0] = setter;
        delegates = properties;
    }

    /**
     * Reads delegate.value directly. A null value throws IllegalStateException naming
     * delegates[0], so callers must run only after the delegate has been assigned.
     */
    public static Application getApplication() {
        NotNullDelegate delegate = NcdrApp.instanceDelegate;
        KProperty property = AppContextHolder.delegates[0];
        delegate.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        Object application = delegate.value;
        if (application == null) {
            StringBuilder error = new StringBuilder("Property ");
            error.append(((reflect.compat.CallableBase) property).name);
            error.append(" should be initialized before get.");
            throw new IllegalStateException(error.toString());
        }
        return (Application) application;
    }
}
