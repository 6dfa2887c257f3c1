/*
 * Caches the four text views of a history_item_basic row, which RainfallHistoryAdapter fills with
 * a rainfall record's id, coordinates, time and scenario label.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.gov.zenlalix.ncdr.R;

public final class WeatherViewHolder extends RecyclerView.ViewHolder {
    public final TextView idView;
    public final TextView gpsView;
    public final TextView timeView;
    public final TextView tagView;
    
    public WeatherViewHolder(final View view) {
        super(view);
        view.findViewById(R.id.root_view);
        this.idView = view.findViewById(R.id.tv_id);
        this.gpsView = view.findViewById(R.id.tv_gps);
        this.timeView = view.findViewById(R.id.tv_time);
        this.tagView = view.findViewById(R.id.tv_tag);
    }
}
