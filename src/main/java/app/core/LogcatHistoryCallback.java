/*
 * Runs one of five steps of the log history screen against the owning LogcatHistoryActivity,
 * picked by mode. Mode 3 resets the paging state and reads every AppLogcat row into records in
 * reverse query order. The default mode adds the page at pageIndex to items and hands that list to
 * the adapter, and mode 0 appends the next page and sets isLastPage. Mode 1 redraws and clears
 * isLoading, and mode 2 logs one entry's message. items, records, pageIndex, isLoading and
 * isLastPage are activity fields shared by every mode.
 */
package app.core;

import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tw.gov.zenlalix.ncdr.LogcatHistoryActivity;

import app.dao.LogcatDao;

import app.location.LocationRepo;

import app.log.NotificationHelper;

import app.model.LogcatEntry;

public final class LogcatHistoryCallback extends reflect.compat.LambdaBase implements Function1 {
    public final int mode;
    public final LogcatHistoryActivity activity;

    public LogcatHistoryCallback(LogcatHistoryActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        boolean lastPage = false;
        LogcatHistoryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter((Integer) value, "it");
                // pageIndex is raised before loadPage, so after page 0 this asks for page 1, then
                // page 2, and so on.
                Collection page = (Collection) LogcatHistoryActivity.loadPage(activity, ++activity.pageIndex);
                ArrayList items = activity.items;
                items.addAll(page);
                // Paging ends once items holds as many rows as records. For example, with 45
                // records, items reaching 45 sets isLastPage to true.
                if (items.size() >= activity.records.size()) {
                    lastPage = true;
                }
                activity.isLastPage = lastPage;
                String message = "check isRecordGetLastPage " + lastPage + " / " + items.size();
                NotificationHelper.logWarning(activity.tag, message);
                return unit;
            }
            case 1: {
                Unit result = (Unit) value;
                // Redraw, hide the progress bar, and clear isLoading so the next page can load.
                activity.getAdapter().notifyDataSetChanged();
                activity.getBinding().progressBar.setVisibility(View.GONE);
                activity.isLoading = false;
                return unit;
            }
            case 2: {
                LogcatEntry entry = (LogcatEntry) value;
                Intrinsics.checkNotNullParameter(entry, "it");
                NotificationHelper.logWarning(activity.tag, "AppLogcat " + entry.msg);
                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullParameter((Integer) value, "it");
                // Clears both flags and both lists and rewinds pageIndex before the query, so a
                // reload starts from empty state at page 0.
                activity.isLastPage = false;
                activity.isLoading = false;
                activity.records.clear();
                activity.items.clear();
                activity.pageIndex = 0;
                LogcatDao logcatDao = LocationRepo.instance.database.logcatDao();
                logcatDao.getClass();
                // The query takes zero bind arguments. The release in finally hands this pooled
                // query object back to Room.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From AppLogcat", 0);
                RoomDatabase db = logcatDao.database;
                // Room rejects this blocking read if it is called inside a suspending transaction.
                db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(db, query, false, null);
                ArrayList entries;
                try {
                    // getColumnIndexOrThrow throws if a column is missing, so these names must
                    // match the AppLogcat columns exactly.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Time");
                    int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Level");
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
                    int msgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Msg");
                    // The list is sized to the row count, so adding every row needs no regrowth.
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
                        // Each text column goes through a not-null check. A NULL in Time, Level,
                        // Tag or Msg therefore throws and aborts the whole load, after the cursor
                        // is closed in finally.
                        Intrinsics.checkNotNullParameter(text, "<set-?>");
                        logcatEntry.time = text;

                        if (cursor.isNull(levelIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(levelIndex);
                        }
                        Intrinsics.checkNotNullParameter(text, "<set-?>");
                        logcatEntry.level = text;

                        if (cursor.isNull(tagIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(tagIndex);
                        }
                        Intrinsics.checkNotNullParameter(text, "<set-?>");
                        logcatEntry.tag = text;

                        if (cursor.isNull(msgIndex)) {
                            text = null;
                        } else {
                            text = cursor.getString(msgIndex);
                        }
                        Intrinsics.checkNotNullParameter(text, "<set-?>");
                        logcatEntry.msg = text;

                        entries.add(logcatEntry);
                    }

                } finally {
                    // The cursor is closed and the query released even when a column lookup or a
                    // null check throws.
                    cursor.close();
                    query.release();
                }

                activity.records = entries;

                // entries is the same list now held in records, so reversing it also reverses
                // records and puts the query's last row first.
                Collections.reverse(entries);
                return activity.records;
            }
            default: {
                List loaded = (List) value;
                ArrayList items = activity.items;
                // Loads the page at the current pageIndex, which is 0 straight after mode 3.
                Collection page = (Collection) LogcatHistoryActivity.loadPage(activity, activity.pageIndex);
                items.addAll(page);
                LogcatHistoryAdapter adapter = activity.getAdapter();
                ArrayList currentItems = activity.items;
                Intrinsics.checkNotNullParameter(currentItems, "<set-?>");
                // The adapter now shares the activity's items list, so pages appended later by
                // mode 0 appear after the next notifyDataSetChanged().
                adapter.items = currentItems;
                activity.getAdapter().notifyDataSetChanged();
                activity.getBinding().progressBar.setVisibility(View.GONE);
                return unit;
            }
        }
        
    }
}
