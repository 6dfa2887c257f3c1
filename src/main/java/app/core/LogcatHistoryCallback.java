package app.core;

import android.database.Cursor;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import q0.d0_2;
import q0.z_2;

import tw.gov.zenlalix.ncdr.LogcatHistoryActivity;

import app.db.LogcatDao;

import app.log.NotificationHelper;

import app.model.LogcatEntry;

/**
 * One callback class serves several steps of the logcat history screen, chosen by mode. Mode 0
 * appends the next page, 1 redraws, 2 logs an entry, 3 reloads every row, and any other mode shows
 * the page at the current index.
 */
public final class LogcatHistoryCallback extends q6.h_2 implements p6.l_2 {
    public final int mode;
    public final LogcatHistoryActivity activity;

    public LogcatHistoryCallback(LogcatHistoryActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object d(Object value) {
        e6.i_2 unit = e6.i_2.a;
        int mode = this.mode;
        boolean lastPage = false;
        LogcatHistoryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                f4.b_2.k((Integer) value, "it");
                // pageIndex is incremented before loading. After a reset, the default mode shows
                // page 0 and the first call here loads page 1.
                Collection page = (Collection) LogcatHistoryActivity.loadPage(activity, ++activity.pageIndex);
                ArrayList items = activity.items;
                items.addAll(page);
                // This is the last page once the shown items cover every record. With no records
                // it is true at once.
                if (items.size() >= activity.records.size()) {
                    lastPage = true;
                }
                activity.isLastPage = lastPage;
                String message = "check isRecordGetLastPage " + lastPage + " / " + items.size();
                NotificationHelper.logWarning(activity.tag, message);
                return unit;
            }
            case 1: {
                e6.i_2 result = (e6.i_2) value;
                // Redraw, hide the progress bar (8 is View.GONE), and clear isLoading so the next
                // page can load.
                activity.getAdapter().c();
                ((ProgressBar) activity.getBinding().progressBar).setVisibility(8);
                activity.isLoading = false;
                return unit;
            }
            case 2: {
                LogcatEntry entry = (LogcatEntry) value;
                f4.b_2.k(entry, "it");
                NotificationHelper.logWarning(activity.tag, "AppLogcat " + entry.msg);
                return unit;
            }
            case 3: {
                f4.b_2.k((Integer) value, "it");
                // Paging state is reset before reloading, so a stale loading or last-page flag
                // cannot block the new pages.
                activity.isLastPage = false;
                activity.isLoading = false;
                activity.records.clear();
                activity.items.clear();
                activity.pageIndex = 0;
                LogcatDao logcatDao = FusedLocationCallback.instance.database.getLogcatDao();
                logcatDao.getClass();
                // There is no ORDER BY, so rows arrive in whatever order SQLite returns.
                d0_2 query = d0_2.Q(0, "SELECT * From AppLogcat");
                z_2 db = logcatDao.db;
                db.b();
                // The cursor is closed and the query released in finally, even when a column
                // lookup throws.
                Cursor cursor = s1.b_2.y(db, query);
                ArrayList entries;
                try {
                    int idIndex = r2.a_2.r(cursor, "id");
                    int timeIndex = r2.a_2.r(cursor, "Time");
                    int levelIndex = r2.a_2.r(cursor, "Level");
                    int tagIndex = r2.a_2.r(cursor, "Tag");
                    int msgIndex = r2.a_2.r(cursor, "Msg");
                    entries = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {

                        LogcatEntry logcatEntry = new LogcatEntry();
                        logcatEntry.id = cursor.getInt(idIndex);

                        String text;
                        if (cursor.isNull(timeIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(timeIndex);
                        }
                        f4.b_2.k(text, "<set-?>");
                        logcatEntry.time = text;

                        if (cursor.isNull(levelIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(levelIndex);
                        }
                        f4.b_2.k(text, "<set-?>");
                        logcatEntry.level = text;

                        if (cursor.isNull(tagIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(tagIndex);
                        }
                        f4.b_2.k(text, "<set-?>");
                        logcatEntry.tag = text;

                        if (cursor.isNull(msgIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(msgIndex);
                        }
                        f4.b_2.k(text, "<set-?>");
                        logcatEntry.msg = text;

                        entries.add(logcatEntry);
                    }

                } finally {
                    cursor.close();
                    query.Y();
                }

                // entries and activity.records are the same list, so the in-place reverse also
                // reorders activity.records relative to the query order.
                activity.records = entries;

                Collections.reverse(entries);
                return activity.records;
            }
            default: {
                List loaded = (List) value;
                ArrayList items = activity.items;
                // This loads at the current pageIndex, which is 0 right after mode 3.
                Collection page = (Collection) LogcatHistoryActivity.loadPage(activity, activity.pageIndex);
                items.addAll(page);
                LogcatHistoryAdapter adapter = activity.getAdapter();
                ArrayList currentItems = activity.items;
                f4.b_2.k(currentItems, "<set-?>");
                // The adapter now shares the activity's items list, so pages appended later by
                // mode 0 appear after the next c().
                adapter.items = currentItems;
                activity.getAdapter().c();
                ((ProgressBar) activity.getBinding().progressBar).setVisibility(8);
                return unit;
            }
        }
        
    }
}
