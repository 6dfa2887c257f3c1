/*
 * Hosts the monitor page in a WebView and ties it to native location handling. onCreate sets up
 * the toolbar, enables JavaScript, DOM storage and geolocation, installs GeolocationChromeClient
 * and exposes webJsInterface before loading the page, then starts the routine check.
 * onRequestPermissionsResult answers whichever page prompt geolocationCallback holds, using
 * geolocationOrigin, and then clears it. onResume offers a dialog whenever location is switched
 * off.
 */
package tw.gov.zenlalix.ncdr.monitor;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.location.LocationManagerCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import app.location.BackendUrl;

import app.log.NotificationHelper;

import app.monitor.web.GeolocationChromeClient;
import app.monitor.web.LocationLambda;
import app.monitor.web.WebJsInterface;

import app.navigation.NavClickListener;

import base.BaseActivity;

import permission.LocationPermissions;

import toolbar.ToolbarLayoutBinding;

import tw.gov.zenlalix.ncdr.R;

import ui.ViewUtils;

/**
 * The monitor page of the backend in a WebView. The page asks the WebJsInterface for the newest
 * stored location (LocationLambda kind 0) and may ask for the device's location, which
 * GeolocationChromeClient answers, waiting for the permission when it is missing. The toolbar's
 * menu button opens the main menu (NavClickListener kind 1).
 */
public final class MonitorWebViewActivity extends BaseActivity {
    /**
     * The request code that onRequestPermissionsResult matches; results with any other code leave
     * the pending prompt untouched.
     */
    public static int REQUEST_ID = 21;
    public static final String MONITOR_URL = "https://service.example/monitor/";
    public static final String JS_INTERFACE_NAME = "WebJSInterface";

    public final String tag = "MonitorWebViewActivity";
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public WebView webView;
    /**
     * One instance per activity; its callback is filled in by onCreate before the page loads.
     */
    public final WebJsInterface webJsInterface = new WebJsInterface();
    /**
     * Kept so onResume does not open a second dialog while one is already showing.
     */
    public MaterialDialog locationDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_web_view);
        ToolbarLayoutBinding toolbar = ToolbarLayoutBinding.bind(findViewById(R.id.toolbar_layout));
        toolbar.tvTitle.setText(R.string.title_activity_monitor);
        toolbar.ivMenu.setVisibility(View.VISIBLE);
        toolbar.root.findViewById(R.id.toolbar_menu_label).setVisibility(View.VISIBLE);
        toolbar.ivMenu.setOnClickListener(new NavClickListener(this, 1));
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // The page needs JavaScript to call webJsInterface, and geolocation must be enabled for
        // the chrome client to receive the page's location prompts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // A plain WebViewClient makes link navigation load inside this WebView instead of leaving
        // it for another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new GeolocationChromeClient(this));
        // The callback is set before the interface is added and the URL loaded, so the page can
        // never reach an interface without one.
        webJsInterface.callback = new LocationLambda(this, 0);
        webView.addJavascriptInterface(webJsInterface, JS_INTERFACE_NAME);
        webView.loadUrl(BackendUrl.resolve(MONITOR_URL));
        // Runs on every onCreate, including when the system recreates the activity.
        tw.gov.zenlalix.ncdr.alarm.WakeUpBroadcastReceiver.startRoutineCheck(this);
    }

    /** With location switched off, offers the system's location settings (LocationLambda kind 1). */
    @Override
    public final void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A new dialog is built only when location is off and no earlier one is on screen; a
        // dismissed dialog is replaced.
        if (!LocationManagerCompat.isLocationEnabled(locationManager) && (locationDialog == null || !locationDialog.isShowing())) {
            locationDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            locationDialog.title(null, getString(R.string.monitor_location_off_title));
            locationDialog.message(null, getString(R.string.monitor_location_off_message), null);
            locationDialog.positiveButton(null, getString(R.string.monitor_location_off_positive), new LocationLambda(this, 1));
            locationDialog.show();
        }
    }

    /** Answers the page's pending geolocation prompt with the permission's outcome. */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID && geolocationCallback != null) {
            // The outcome comes from LocationPermissions.checkLocationPermission, not from
            // grantResults.
            boolean granted = LocationPermissions.checkLocationPermission(this);
            NotificationHelper.logWarning(tag, "geolocation permission " + granted);
            // The last argument false tells WebView not to retain the decision, so the page's next
            // request prompts again.
            geolocationCallback.invoke(geolocationOrigin, granted, false);
            // Cleared so a later result with the same code cannot answer the same prompt a second
            // time.
            geolocationCallback = null;
        }
    }
}
