package tw.gov.zenlalix.ncdr;

import base.HistoryActivity;

/** The stored weather answers (WeatherHistoryCallback, RainfallHistoryAdapter); see HistoryActivity. */
public final class WeatherInfoHistoryActivity extends HistoryActivity {
    public WeatherInfoHistoryActivity() {
        super(R.string.title_activity_weather_history);
    }
}
