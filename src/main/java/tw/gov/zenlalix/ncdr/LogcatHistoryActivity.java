package tw.gov.zenlalix.ncdr;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LogcatHistoryAdapter;
import app.core.LogcatHistoryCallback;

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
 * The app log, newest first, a page at a time: LogcatHistoryCallback mode 3 reads every row off the
 * main thread, the default mode shows page 0, and reaching the end of the list runs mode 0 (append
 * the next page) then mode 1 (redraw). A row click runs mode 2, which writes the row's message to
 * the system log.
 */
public final class LogcatHistoryActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;
    public final String tag = "LogcatHistoryActivity";
    public int pageIndex;
    public ArrayList records = new ArrayList();
    public ArrayList items = new ArrayList();
    public boolean isLastPage;
    public boolean isLoading;
    public ActivityHistoryBinding binding;
    public LogcatHistoryAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final LogcatHistoryAdapter getAdapter() {
        return adapter;
    }

    public final ActivityHistoryBinding getBinding() {
        return binding;
    }

    /** Records of the given page (PAGE_SIZE a page), empty past the end. */
    public static List loadPage(LogcatHistoryActivity activity, int page) {
        int from = Math.min(page * PAGE_SIZE, activity.records.size());
        return new ArrayList(activity.records.subList(from, Math.min(from + PAGE_SIZE, activity.records.size())));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, R.string.title_activity_logcat_history);
        adapter = new LogcatHistoryAdapter(this);
        adapter.itemClickListener = new LogcatHistoryCallback(this, 2);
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
                .map(it -> new LogcatHistoryCallback(this, 3).invoke(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> new LogcatHistoryCallback(this, 4).invoke(all), this::onLoadError));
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
                .map(it -> new LogcatHistoryCallback(this, 0).invoke(it))
                .subscribe(done -> new LogcatHistoryCallback(this, 1).invoke(done), this::onLoadError));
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
