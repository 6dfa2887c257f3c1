package app.monitor.web;

import android.webkit.JavascriptInterface;

import kotlin.Unit;

import app.log.NotificationHelper;

import kotlin.jvm.functions.Function1;

/**
 * Lets page JavaScript call postMessage, which refreshes locationString from callback when one is
 * set and returns it.
 */
public final class WebJsInterface {
    public Function1 callback;
    public String locationString = "{0.0,0.0}";

    @JavascriptInterface
    public final String postMessage() {
        NotificationHelper.logWarning("WebJSInterface", "jsCallJava postMessage");
        Function1 callback = this.callback;
        if (callback != null) {
            // With callback unset, the previous value is returned, which is "{0.0,0.0}" until a
            // callback has run. The cast fails if the callback returns a non-String.
            locationString = (String) callback.invoke(Unit.INSTANCE);
        }
        NotificationHelper.logWarning("WebJSInterface", "jsCallJava postMessage locationString " + locationString);
        return locationString;
    }
}
