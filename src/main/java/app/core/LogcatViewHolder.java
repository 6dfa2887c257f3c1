/*
 * Looks up the row views of a log list item once, when the holder is made, so binding only sets
 * text, colour and a click listener on these cached references. rootView receives the click
 * listener, and the other five views show the entry's fields.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.gov.zenlalix.ncdr.R;

public final class LogcatViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView idView;
    public final TextView timeView;
    public final TextView levelView;
    public final TextView tagView;
    public final TextView msgView;

    public LogcatViewHolder(final View view) {
        super(view);
        this.rootView = view.findViewById(R.id.root_view);
        this.idView = view.findViewById(R.id.tv_id);
        this.timeView = view.findViewById(R.id.tv_time);
        this.levelView = view.findViewById(R.id.tv_level);
        this.tagView = view.findViewById(R.id.tv_tag);
        this.msgView = view.findViewById(R.id.tv_msg);
    }
}
