package tw.gov.zenlalix.ncdr;

import android.os.Bundle;

import base.BaseActivity;

import databinding.ActivityHistoryBinding;

import ui.ViewUtils;

/**
 * A history screen with its toolbar. Its paging and rows (WeatherHistoryCallback and RainfallHistoryAdapter) are on the pom's
 * exclude list (see README), so the list stays empty.
 */
public final class WeatherInfoHistoryActivity extends BaseActivity {
    public ActivityHistoryBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, R.string.title_activity_weather_history);
    }
}
