package base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.NotificationHelper;

import databinding.ActivityHistoryBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import ui.ViewUtils;

/**
 * A history screen: its toolbar and its stored records, newest first, a page at a time. The
 * screen's page callback of kind readKind reads them all off the main thread into records, kind
 * readKind + 1 shows the current page in items, and reaching the end of the list runs kind 0
 * (append the next page) then kind 1 (redraw). pageIndex is the page shown last.
 */
public abstract class HistoryActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;
    public final int titleRes;
    public final int readKind;
    public boolean isLoading;
    public int pageIndex;
    public ArrayList records = new ArrayList();
    public ArrayList items = new ArrayList();
    public boolean isLastPage;
    public ActivityHistoryBinding binding;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public HistoryActivity(int titleRes, int readKind) {
        this.titleRes = titleRes;
        this.readKind = readKind;
    }

    public final ActivityHistoryBinding getBinding() {
        return binding;
    }

    public abstract RecyclerView.Adapter getAdapter();

    /** The screen's page callback of the given kind. */
    public abstract Function1 callback(int kind);

    /** The records of the given page (PAGE_SIZE a page), empty past the end. */
    public static List loadPage(HistoryActivity activity, int page) {
        ArrayList records = activity.records;
        int from = Math.min(page * PAGE_SIZE, records.size());
        return new ArrayList(records.subList(from, Math.min(from + PAGE_SIZE, records.size())));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ViewUtils.setupToolbar(this, binding.toolbarLayout, titleRes);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(getAdapter());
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
                .map(it -> callback(readKind).invoke(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> callback(readKind + 1).invoke(all), this::onLoadError));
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
                .map(it -> callback(0).invoke(it))
                .subscribe(done -> callback(1).invoke(done), this::onLoadError));
    }

    private void onLoadError(Throwable error) {
        NotificationHelper.logWarning(getLocalClassName(), "load failed " + error);
        binding.progressBar.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
