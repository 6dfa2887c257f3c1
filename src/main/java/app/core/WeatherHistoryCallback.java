/*
 * Runs one of four steps of the rainfall history screen against the owning
 * WeatherInfoHistoryActivity, picked by mode. Mode 2 resets paging and loads records from the
 * weather cache in reverse order. The default mode adds the page at pageIndex to items and gives
 * that list to the adapter. Mode 0 appends the next page and updates isLastPage, and mode 1
 * redraws and clears isLoading.
 */
package app.core;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.location.LocationRepo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tw.gov.zenlalix.ncdr.WeatherInfoHistoryActivity;

public final class WeatherHistoryCallback extends reflect.compat.LambdaBase implements Function1 {
    public final int mode;
    public final WeatherInfoHistoryActivity activity;

    public WeatherHistoryCallback(WeatherInfoHistoryActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        boolean lastPage = false;
        WeatherInfoHistoryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter((Integer) value, "it");
                // pageIndex is raised before loadPage, so each call asks for the page after the
                // one last loaded.
                Collection page = (Collection) WeatherInfoHistoryActivity.loadPage(activity, ++activity.pageIndex);
                ArrayList items = activity.items;
                items.addAll(page);

                // isLastPage turns true once items holds at least as many rows as records, for
                // example 30 of 30.
                if (items.size() >= activity.records.size()) {
                    lastPage = true;
                }

                activity.isLastPage = lastPage;
                String message = "check isRecordGetLastPage " + lastPage + " / " + items.size();
                // Returns the int from Log.v rather than Unit, so callers of this mode get an
                // Integer back.
                return Log.v(activity.tag, message);
            }
            case 1: {
                // A value that is not an Integer throws ClassCastException here.
                value = (Integer) value;
                activity.getAdapter().notifyDataSetChanged();
                activity.getBinding().progressBar.setVisibility(View.GONE);
                activity.isLoading = false;
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter((Integer) value, "it");
                activity.isLastPage = false;
                activity.isLoading = false;
                activity.records.clear();
                activity.items.clear();
                activity.pageIndex = 0;
                // The records list is reversed in place, so the reversal applies to the very list
                // loadWeatherCache returned.
                activity.records = LocationRepo.instance.loadWeatherCache();

                Collections.reverse(activity.records);
                return activity.records;
            }
            default: {
                List loaded = (List) value;
                ArrayList items = activity.items;
                // Reads the page at pageIndex, which mode 2 leaves at 0.
                Collection page = (Collection) WeatherInfoHistoryActivity.loadPage(activity, activity.pageIndex);
                items.addAll(page);
                RainfallHistoryAdapter adapter = activity.getAdapter();

                ArrayList currentItems = activity.items;

                // Both view types take the same list. The adapter then shares activity.items, so
                // pages appended later appear after notifyDataSetChanged().
                switch (adapter.viewType) {
                    case 0:
                        Intrinsics.checkNotNullParameter(currentItems, "<set-?>");
                        adapter.records = currentItems;
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(currentItems, "<set-?>");
                        adapter.records = currentItems;
                        break;
                }
                activity.getAdapter().notifyDataSetChanged();
                activity.getBinding().progressBar.setVisibility(View.GONE);
                return unit;
            }
        }
        
    }
}
