package base;

import android.os.Bundle;

import databinding.ActivityHistoryBinding;

import ui.ViewUtils;

/**
 * A history screen with its toolbar. The paging and rows of the three history screens are on the
 * pom's exclude list (see README), so the list stays empty.
 */
public abstract class HistoryActivity extends BaseActivity {
    public final int titleRes;
    public ActivityHistoryBinding binding;

    public HistoryActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, titleRes);
    }
}
