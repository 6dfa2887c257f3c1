package tw.gov.zenlalix.ncdr;

import app.core.LocationPageLoader;
import app.core.RainfallHistoryAdapter;

import base.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** The stored locations: LocationPageLoader page 2 reads them all, page 3 shows page 0; see HistoryActivity. */
public final class LocationHistoryActivity extends HistoryActivity {
    public final String TAG = "LocationHistoryActivity";
    public int currentPage;
    public ArrayList allRecords = new ArrayList();
    public ArrayList pagedRecords = new ArrayList();
    public boolean isRecordGetLastPage;
    public final RainfallHistoryAdapter adapter = new RainfallHistoryAdapter(this, 0);

    public LocationHistoryActivity() {
        super(R.string.title_activity_location_history, 2);
    }

    @Override
    public final RainfallHistoryAdapter getAdapter() {
        return adapter;
    }

    public static List loadPage(LocationHistoryActivity activity, int page) {
        return page(activity.allRecords, page);
    }

    @Override
    public final Function1 callback(int kind) {
        return new LocationPageLoader(this, kind);
    }

    @Override
    public final boolean isLastPageShown() {
        return isRecordGetLastPage;
    }

    @Override
    public final int shownPage() {
        return currentPage;
    }
}
