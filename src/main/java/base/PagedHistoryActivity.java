package base;

import java.util.ArrayList;
import java.util.List;

/**
 * A history screen whose page callback keeps every record in records and the shown ones in items,
 * pageIndex being the page shown last (the location, weather and app-log screens).
 */
public abstract class PagedHistoryActivity extends HistoryActivity {
    public int pageIndex;
    public ArrayList records = new ArrayList();
    public ArrayList items = new ArrayList();
    public boolean isLastPage;

    public PagedHistoryActivity(int titleRes, int readKind) {
        super(titleRes, readKind);
    }

    public static List loadPage(PagedHistoryActivity activity, int page) {
        return page(activity.records, page);
    }

    @Override
    public final boolean isLastPageShown() {
        return isLastPage;
    }

    @Override
    public final int shownPage() {
        return pageIndex;
    }
}
