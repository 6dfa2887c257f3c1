/*
 * Shows log entries in a RecyclerView. onCreateViewHolder inflates history_item_logcat into a
 * LogcatViewHolder, and onBindViewHolder fills its five text fields from the LogcatEntry at that
 * position. The time is stored as a millisecond string and formatted for display, long tags are
 * cut short, and the level text is coloured by its value. Each bound row gets a click listener
 * tied to its own entry.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import tw.gov.zenlalix.ncdr.R;

import app.model.LogcatEntry;

/**
 * Binds LogcatEntry rows. items may be replaced wholesale from outside, and getItemCount() follows whatever
 * list is set.
 */
public final class LogcatHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List items;
    public kotlin.jvm.functions.Function1 itemClickListener;
    
    public LogcatHistoryAdapter(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList();
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final LogcatViewHolder holder = (LogcatViewHolder)viewHolder;
        final LogcatEntry logcatEntry = (LogcatEntry)items.get(position);
        String text = String.valueOf(logcatEntry.id);
        TextView textView = holder.idView;
        textView.setText(text);
        String time = logcatEntry.time;
        Intrinsics.checkNotNullParameter(time, "<this>");
        // time must be a decimal epoch-millisecond string, because Long.parseLong throws
        // NumberFormatException on anything else. The pattern keeps only month, day, hour and
        // minute and drops the year.
        text = new SimpleDateFormat("MM/dd HH:mm").format(new Date(Long.parseLong(time)));
        Intrinsics.checkNotNullExpressionValue(text, "SimpleDateFormat(Default\u2026rmat(Date(this.toLong()))");
        textView = holder.timeView;
        textView.setText(text);
        text = logcatEntry.level;
        textView = holder.levelView;
        textView.setText(text);
        // Tags longer than 10 characters are cut to their first 9. A 12-character tag shows 9
        // characters, while a tag of exactly 10 characters is shown whole.
        if (logcatEntry.tag.length() > 10) {
            text = logcatEntry.tag.substring(0, 9);
            Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        else {
            text = logcatEntry.tag;
        }
        textView = holder.tagView;
        textView.setText(text);
        text = logcatEntry.msg;
        textView = holder.msgView;
        textView.setText(text);
        text = logcatEntry.level;
        // Verbose entries are shown in black, all other levels in red
        int color;
        // The match is exact and case-sensitive, so only a lowercase "v" gets black.
        if (Intrinsics.areEqual(text, "v")) {
            color = Color.BLACK;
        }
        else {
            color = Color.RED;
        }
        holder.levelView.setTextColor(color);
        // A new listener is made on every bind, so a recycled row never keeps the entry it showed
        // before.
        final SubscribeClickListener listener = new SubscribeClickListener(this, logcatEntry, 0);
        holder.rootView.setOnClickListener(listener);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.history_item_logcat, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026      false\n            )");
        return new LogcatViewHolder(inflate);
    }
}
