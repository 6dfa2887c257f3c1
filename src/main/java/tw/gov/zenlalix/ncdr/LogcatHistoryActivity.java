package tw.gov.zenlalix.ncdr;

import app.core.LogcatHistoryAdapter;
import app.core.LogcatHistoryCallback;

import base.HistoryActivity;

import kotlin.jvm.functions.Function1;

/**
 * The app log: LogcatHistoryCallback mode 3 reads every row, mode 4 shows page 0, and a row click
 * runs mode 2; see HistoryActivity.
 */
public final class LogcatHistoryActivity extends HistoryActivity {
    public final String tag = "LogcatHistoryActivity";
    public final LogcatHistoryAdapter adapter = new LogcatHistoryAdapter(this);

    public LogcatHistoryActivity() {
        super(R.string.title_activity_logcat_history, 3);
        adapter.itemClickListener = new LogcatHistoryCallback(this, 2);
    }

    @Override
    public final LogcatHistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final Function1 callback(int kind) {
        return new LogcatHistoryCallback(this, kind);
    }
}
