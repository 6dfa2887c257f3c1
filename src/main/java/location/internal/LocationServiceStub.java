/*
 * Abstract binder stub for the location service interface, built with a null descriptor;
 * SERVICE_KIND is always 0.
 */
package location.internal;

import locationapi.LocationServiceInterface;

public abstract class LocationServiceStub extends BinderStub implements LocationServiceInterface {
    public static final int SERVICE_KIND;

    static {
        SERVICE_KIND = 0;
    }

    protected LocationServiceStub() {
        super(null);
    }
}
