package tw.gov.zenlalix.ncdr;

import base.HistoryActivity;

/** The stored locations (LocationPageLoader, RainfallHistoryAdapter kind 0); see HistoryActivity. */
public final class LocationHistoryActivity extends HistoryActivity {
    public LocationHistoryActivity() {
        super(R.string.title_activity_location_history);
    }
}
