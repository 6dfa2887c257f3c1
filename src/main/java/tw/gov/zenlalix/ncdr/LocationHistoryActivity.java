/*
 * Lists the stored location records through HistoryActivity, supplying its adapter and a
 * LocationPageLoader for each kind it asks for.
 */
package tw.gov.zenlalix.ncdr;

import app.core.LocationPageLoader;
import app.core.RainfallHistoryAdapter;

import base.HistoryActivity;

import kotlin.jvm.functions.Function1;

/** The stored locations: LocationPageLoader kind 2 reads them all, kind 3 shows page 0; see HistoryActivity. */
public final class LocationHistoryActivity extends HistoryActivity {
    public final String TAG = "LocationHistoryActivity";
    /**
     * Adapter kind 0; WeatherInfoHistoryActivity builds the same adapter class with kind 1.
     */
    public final RainfallHistoryAdapter adapter = new RainfallHistoryAdapter(this, 0);

    public LocationHistoryActivity() {
        super(R.string.title_activity_location_history, 2);
    }

    @Override
    public final RainfallHistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final Function1 callback(int kind) {
        // A new loader on each call, bound to this activity and the requested kind.
        return new LocationPageLoader(this, kind);
    }
}
