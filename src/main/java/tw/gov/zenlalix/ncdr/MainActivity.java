package tw.gov.zenlalix.ncdr;

import base.BaseActivity;

public final class MainActivity extends BaseActivity {
    public long lastClickTime;
    public long clickInterval = 1000L;
    public int revealStep = 5;
}
