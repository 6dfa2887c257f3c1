package app.core;

import android.app.Application;

import d.d0_2;

import tw.gov.zenlalix.ncdr.NcdrApp;

/**
 * getApplication throws IllegalStateException until NcdrApp's instance delegate holds a value.
 * delegates[0] only supplies the property text for that message.
 */
public final class AppContextHolder {
    public static final v6.f_2[] delegates;

    static {
        v6.f_2[] properties = new v6.f_2[1];
        q6.i_2 setter = new q6.i_2();
        q6.m_2.a.getClass();
        properties[0] = setter;
        delegates = properties;
    }

    public static Application getApplication() {
        d0_2 delegate = NcdrApp.instanceDelegate;
        v6.f_2 property = AppContextHolder.delegates[0];
        delegate.getClass();
        f4.b_2.k(property, "property");
        Object start_app = delegate.q;
        if (start_app == null) {
            StringBuilder error = new StringBuilder("Property ");
            error.append(((q6.b_2) property).t);
            error.append(" should be initialized before get.");
            throw new IllegalStateException(error.toString());
        }
        return (Application) start_app;
    }
}
