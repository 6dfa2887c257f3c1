/*
 * Grants WebView geolocation prompts only once the app holds location permission, and logs each
 * step under the activity's tag. Without the permission, the callback and origin are parked on the
 * activity and a coarse-location request is raised, so the activity must answer the prompt later.
 * With the permission, the prompt is granted at once.
 */
package app.monitor.web;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import kotlin.jvm.internal.Intrinsics;

import app.log.NotificationHelper;

import permission.LocationPermissions;

import tw.gov.zenlalix.ncdr.monitor.MonitorWebViewActivity;

public final class GeolocationChromeClient extends WebChromeClient {
    public final MonitorWebViewActivity activity;
    public GeolocationChromeClient(MonitorWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        NotificationHelper.logWarning(activity.tag, "onGeolocationPermissionsShowPrompt");
        NotificationHelper.logWarning(activity.tag, "onGeolocationPermissionsShowPrompt origin " + origin);
        NotificationHelper.logWarning(activity.tag, "onGeolocationPermissionsShowPrompt checkLocationPermission() " + LocationPermissions.checkLocationPermission(activity));
        if (!LocationPermissions.checkLocationPermission(activity)) {
            // Keep the prompt so it can be answered once the permission result arrives
            activity.geolocationCallback = callback;
            // A null origin throws NullPointerException here, after the callback was stored but
            // before the permission request is raised.
            Intrinsics.checkNotNull(origin);
            activity.geolocationOrigin = origin;
            // REQUEST_ID is the request code the activity's permission result will carry back.
            activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, MonitorWebViewActivity.REQUEST_ID);
            NotificationHelper.logWarning(activity.tag, "getAppLocationPermission");
            return;
        }
        Intrinsics.checkNotNull(callback);
        // The last argument is false, so the grant is not retained and WebView prompts again on
        // this origin's next request.
        callback.invoke(origin, true, false);
        NotificationHelper.logWarning(activity.tag, "callback!!.invoke");
    }
}
