/*
 * A RecyclerView adapter that lists townships as rows, inflating item_subscribe and wrapping each
 * row in a TownShipViewHolder. Each bound row shows "city  /  area" and puts a
 * SubscribeClickListener on its cancel view, built from this adapter, the township and 1.
 * townships is a public mutable field, and getItemCount simply follows its size.
 */
package app.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.SubscribeClickListener;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.data.model.TownShip;

public final class TownShipAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Never assigned in this class, so it stays null until set from outside.
     */
    public SubscribeActivityHolder host;
    public final Context context;
    /**
     * Every element must be a TownShip, or onBindViewHolder() throws
     * ClassCastException.
     */
    public List<TownShip> townships = new ArrayList<>();

    public TownShipAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Number of items
    @Override
    public final int getItemCount() {
        return townships.size();
    }

    // Binds a township to its row
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder always returns a TownShipViewHolder.
        TownShipViewHolder rowHolder = (TownShipViewHolder) holder;
        TownShip township = townships.get(position);
        // A city "A" and an area "B" give the title "A  /  B", with two spaces on each side of the
        // slash.
        StringBuilder title = new StringBuilder();
        title.append(township.getCity());
        title.append("  /  ");
        title.append(township.getArea());
        rowHolder.titleView.setText(title.toString());
        // A new listener is set on each bind, so a recycled row always refers to the township it
        // currently shows.
        rowHolder.cancelView.setOnClickListener(new SubscribeClickListener(this, township, 1));
    }

    // Creates a row view holder
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passes false for attachToRoot because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_subscribe, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(\n \u2026  false\n                )");
        return new TownShipViewHolder(view);
    }

}
