/*
 * Lists the stored nowcast answers through HistoryActivity, supplying its adapter and a new
 * WeatherHistoryCallback for each kind it asks for.
 */
package tw.gov.zenlalix.ncdr;

import app.core.RainfallHistoryAdapter;
import app.core.WeatherHistoryCallback;

import base.HistoryActivity;

import kotlin.jvm.functions.Function1;

/** The stored weather answers: WeatherHistoryCallback mode 2 reads them all, mode 3 shows page 0; see HistoryActivity. */
public final class WeatherInfoHistoryActivity extends HistoryActivity {
    public final String tag = "WeatherInfoHistoryActivity";
    /**
     * Same adapter class as the location history, built with kind 1 instead of 0.
     */
    public final RainfallHistoryAdapter adapter = new RainfallHistoryAdapter(this, 1);

    public WeatherInfoHistoryActivity() {
        super(R.string.title_activity_weather_history, 2);
    }

    @Override
    public final RainfallHistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final Function1 callback(int kind) {
        return new WeatherHistoryCallback(this, kind);
    }
}
