package tw.gov.zenlalix.ncdr;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RainfallHistoryAdapter;
import app.core.LocationPageLoader;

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
 * The stored locations, newest first, a page at a time: LocationPageLoader page 2 reads them all
 * off the main thread, the default step shows page 0, and reaching the end of the list runs step 0
 * (append the next page) then step 1 (redraw).
 */
public final class LocationHistoryActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;
    public final String TAG = "LocationHistoryActivity";
    public int currentPage;
    public ArrayList allRecords = new ArrayList();
    public ArrayList pagedRecords = new ArrayList();
    public boolean isRecordGetLastPage;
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
    public static List loadPage(LocationHistoryActivity activity, int page) {
        int from = Math.min(page * PAGE_SIZE, activity.allRecords.size());
        return new ArrayList(activity.allRecords.subList(from, Math.min(from + PAGE_SIZE, activity.allRecords.size())));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, R.string.title_activity_location_history);
        adapter = new RainfallHistoryAdapter(this, 0);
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
                .map(it -> new LocationPageLoader(this, 2).invoke(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> new LocationPageLoader(this, 3).invoke(all), this::onLoadError));
    }

    /**
     * Appends the next page unless one is loading or the last one is shown; the append and the
     * redraw run together after the scroll callback that asked for them.
     */
    public final void loadNextPage() {
        if (isLoading || isRecordGetLastPage) {
            return;
        }
        isLoading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        disposables.add(Observable.just(currentPage)
                .observeOn(AndroidSchedulers.mainThread())
                .map(it -> new LocationPageLoader(this, 0).invoke(it))
                .subscribe(done -> new LocationPageLoader(this, 1).invoke(done), this::onLoadError));
    }

    private void onLoadError(Throwable error) {
        NotificationHelper.logWarning(TAG, "load failed " + error);
        binding.progressBar.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
