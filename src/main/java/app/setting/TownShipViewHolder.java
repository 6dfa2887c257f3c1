/*
 * Holds a row's title text view and cancel image view, looked up once in the constructor so that
 * binding does not search the view tree again.
 */
package app.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import tw.gov.zenlalix.ncdr.R;

public final class TownShipViewHolder extends ViewHolder {
    public final TextView titleView;
    public final ImageView cancelView;


    public TownShipViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.tv_title);
        this.cancelView = view.findViewById(R.id.can);
    }

}
