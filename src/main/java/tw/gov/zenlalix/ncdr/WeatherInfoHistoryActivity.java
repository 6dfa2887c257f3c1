package tw.gov.zenlalix.ncdr;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RainfallHistoryAdapter;
import app.core.WeatherHistoryCallback;

import app.log.NotificationHelper;

import base.BaseActivity;

import databinding.ActivityHistoryBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

/**
 * The stored weather answers, newest first, a page at a time: WeatherHistoryCallback mode 2 reads
 * them all off the main thread, the default mode shows page 0, and reaching the end of the list
 * runs mode 0 (append the next page) then mode 1 (redraw).
 */
public final class WeatherInfoHistoryActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;
    public final String tag = "WeatherInfoHistoryActivity";
    public int pageIndex;
    public ArrayList records = new ArrayList();
    public ArrayList items = new ArrayList();
    public boolean isLastPage;
    public boolean isLoading;
    public ActivityHistoryBinding binding;
    public RainfallHistoryAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final RainfallHistoryAdapter getAdapter() {
        return adapter;
    }

    public final ActivityHistoryBinding getBinding() {
        return binding;
    }

    /** Records of the given page (PAGE_SIZE a page), empty past the end. */
    public static List loadPage(WeatherInfoHistoryActivity activity, int page) {
        int from = Math.min(page * PAGE_SIZE, activity.records.size());
        return new ArrayList(activity.records.subList(from, Math.min(from + PAGE_SIZE, activity.records.size())));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, R.string.title_activity_weather_history);
        adapter = new RainfallHistoryAdapter(this, 1);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        isLoading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        disposables.add(Observable.just(0).subscribeOn(Schedulers.io())
                .map(it -> new WeatherHistoryCallback(this, 2).invoke(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> new WeatherHistoryCallback(this, 3).invoke(all), this::onLoadError));
    }

    /**
     * Appends the next page unless one is loading or the last one is shown; the append and the
     * redraw run together after the scroll callback that asked for them.
     */
    public final void loadNextPage() {
        if (isLoading || isLastPage) {
            return;
        }
        isLoading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        disposables.add(Observable.just(pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .map(it -> new WeatherHistoryCallback(this, 0).invoke(it))
                .subscribe(done -> new WeatherHistoryCallback(this, 1).invoke(done), this::onLoadError));
    }

    private void onLoadError(Throwable error) {
        NotificationHelper.logWarning(tag, "load failed " + error);
        binding.progressBar.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
