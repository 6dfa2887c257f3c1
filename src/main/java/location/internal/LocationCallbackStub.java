/*
 * Abstract binder stub base for location callbacks, built with a null descriptor; SERVICE_KIND_ALT
 * is fixed at 0.
 */
package location.internal;

import locationapi.LocationCallbackProxyInterface;

public abstract class LocationCallbackStub extends BinderStub implements LocationCallbackProxyInterface {
    public static final int SERVICE_KIND_ALT;

    static {
        SERVICE_KIND_ALT = 0;
    }

    protected LocationCallbackStub() {
        super(null);
    }
}
