/*
 * Callback stub holding one ListenerHandle; FusedLocationClient keeps one per listener key and
 * passes it to the service.
 */
package location.internal;

import dispatch.ListenerHandle;

import locationapi.LocationCallbackStubBase;

public final class LocationCallbackWrapper extends LocationCallbackStubBase {
    public final ListenerHandle listener;

    public LocationCallbackWrapper(ListenerHandle listener) {
        this.listener = listener;
    }
}
