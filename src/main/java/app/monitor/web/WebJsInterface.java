package app.monitor.web;

import android.webkit.JavascriptInterface;

import e6.i_2;

import app.log.NotificationHelper;

import p6.l_2;

public final class WebJsInterface {
    public l_2 callback;
    public String locationString = "{0.0,0.0}";

    @JavascriptInterface
    public final String postMessage() {
        NotificationHelper.logWarning("WebJSInterface", "jsCallJava postMessage");
        l_2 callback = this.callback;
        if (callback != null) {
            locationString = (String) callback.d(i_2.a);
        }
        NotificationHelper.logWarning("WebJSInterface", "jsCallJava postMessage locationString " + locationString);
        return locationString;
    }
}
