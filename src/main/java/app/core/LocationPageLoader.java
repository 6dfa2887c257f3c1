/*
 * Pages the location history of LocationHistoryActivity by writing the activity's fields directly.
 * records is the full list, items is the part bound to the adapter, and pageIndex is the last page
 * passed to loadPage. Kind 2 is the reset: it refills records from AppModule.repository's cache in
 * reversed order and zeroes the paging state. The default kind then loads page pageIndex and binds
 * items to the adapter, and kind 0 appends each later page.
 */
package app.core;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import reflect.compat.LambdaBase;
import tw.gov.zenlalix.ncdr.LocationHistoryActivity;

/**
 * Single-argument callback whose kind field picks the step: 0 appends the next page, 1 refreshes
 * the list view, 2 resets from the cache, others load the current page.
 */
public final class LocationPageLoader extends LambdaBase implements Function1 {
   /**
    * Fixed at construction; chooses the branch taken by invoke.
    */
   public final int kind;
   public final LocationHistoryActivity activity;

   public LocationPageLoader(LocationHistoryActivity activity, int kind) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      boolean lastPage = false;
      LocationHistoryActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            // The argument is only checked for null; its value is never used.
            Intrinsics.checkNotNullParameter((Integer)value, "it");
            // Pre-increments pageIndex, so the page loaded is one past the last one shown.
            Collection nextPage = (Collection)LocationHistoryActivity.loadPage(activity, ++activity.pageIndex);
            ArrayList items = activity.items;
            items.addAll(nextPage);
            // Example: with 45 records, once the append brings items to 45 the flag becomes true.
            if (items.size() >= activity.records.size()) {
               lastPage = true;
            }

            // Written on every call, so it stays false while items is still shorter than records.
            activity.isLastPage = lastPage;
            String message = "check isRecordGetLastPage " + lastPage + " / " + items.size();
            // Returns the int from Log.v rather than Unit.
            return Log.v(activity.TAG, message);
         }
         // Redraws the list, hides the progress bar and sets isLoading back to false.
         case 1:
            activity.getAdapter().notifyDataSetChanged();
            activity.getBinding().progressBar.setVisibility(View.GONE);
            activity.isLoading = false;
            return unit;
         case 2:
            Intrinsics.checkNotNullParameter((Integer)value, "it");
            activity.isLastPage = false;
            activity.isLoading = false;
            // Both lists are cleared in place. items stays the same list object, so the adapter's
            // records, which is assigned this list in the default branch, empties as well.
            activity.records.clear();
            activity.items.clear();
            activity.pageIndex = 0;
            // Replaces records with the cached list and reverses that list itself, not a copy. The
            // list is then returned, unlike the other kinds, which return Unit or Log.v's result.
            activity.records = AppModule.repository.getCachedInfos();
            Collections.reverse(activity.records);
            return activity.records;
         default: {
            // Uses pageIndex without incrementing it, so right after a reset this loads page 0 and
            // kind 0 continues from page 1.
            activity.items.addAll((Collection)LocationHistoryActivity.loadPage(activity, activity.pageIndex));
            RainfallHistoryAdapter adapter = activity.getAdapter();
            ArrayList items = activity.items;
            // Both branches assign the same list, so the adapter shares the activity's items list
            // and later appends show after notifyDataSetChanged.
            switch (adapter.viewType) {
               case 0:
                  adapter.records = items;
                  break;
               default:
                  adapter.records = items;
                  break;
            }
            activity.getAdapter().notifyDataSetChanged();
            activity.getBinding().progressBar.setVisibility(View.GONE);
            return unit;
         }
      }
   }
}
