package tw.gov.zenlalix.ncdr;

import base.HistoryActivity;

/** The app log (LogcatHistoryCallback, LogcatHistoryAdapter); see HistoryActivity. */
public final class LogcatHistoryActivity extends HistoryActivity {
    public LogcatHistoryActivity() {
        super(R.string.title_activity_logcat_history);
    }
}
