/*
 * Holds the four text views of one list row, looked up once when the row view is created, so
 * binding code can fill the id, GPS, time and tag text without repeating findViewById.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.gov.zenlalix.ncdr.R;

public final class RecordViewHolder extends RecyclerView.ViewHolder {
    public final TextView idText;
    public final TextView gpsText;
    public final TextView timeText;
    public final TextView tagText;

    public RecordViewHolder(View view) {
        super(view);

        view.findViewById(R.id.root_view);

        idText = view.findViewById(R.id.tv_id);
        gpsText = view.findViewById(R.id.tv_gps);
        timeText = view.findViewById(R.id.tv_time);
        tagText = view.findViewById(R.id.tv_tag);
    }
}
