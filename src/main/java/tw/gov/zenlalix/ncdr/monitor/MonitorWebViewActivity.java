package tw.gov.zenlalix.ncdr.monitor;

import android.webkit.GeolocationPermissions;

import base.BaseActivity;

public final class MonitorWebViewActivity extends BaseActivity {
    public static int REQUEST_ID = 21;

    public final String tag = "MonitorWebViewActivity";
    public GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
}
