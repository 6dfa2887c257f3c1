package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.drag.DragCallback;

import app.entity.HistoryRecord;
import app.entity.ScenarioRainfallRecord;

import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.alarm.WakeUpBroadcastReceiver;
import tw.gov.zenlalix.ncdr.data.model.RainfallScenario;
import tw.gov.zenlalix.ncdr.worker.BackgroundWorker;

/**
 * Adapter for two history lists, chosen by viewType. A viewType of 0 binds HistoryRecord rows into
 * RecordViewHolder, and any other value binds ScenarioRainfallRecord rows into WeatherViewHolder.
 * records must hold the type that matches viewType, or the casts in d fail.
 */
public final class RainfallHistoryAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public List records;
    public final Context context;
    
    /**
     * viewType is fixed for the adapter's life. Both branches start with an empty list, so nothing
     * shows until records is replaced.
     */
    public RainfallHistoryAdapter(final Context context, int viewType) {
        super();
        this.viewType = viewType;
        switch (viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.records = new ArrayList();
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.records = new ArrayList();
                break;
        }
    }
    
    @Override
    public final int getItemCount() {
        int i = 0;
        switch (this.viewType) {
        case 0:
            i = this.records.size();
            break;
        default:
        	i = this.records.size();
        }
        return i;
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        switch (this.viewType) {
            case 0:
                RecordViewHolder viewHolder = (RecordViewHolder)holder;
            	HistoryRecord record = (HistoryRecord)this.records.get(i);
            	{
            		String text = String.valueOf(record.id);
	                TextView textView = viewHolder.idText;
	                textView.setText((CharSequence)text);
	                // Coordinates show as "lat, lon", for example "25.03, 121.56".
	                text = record.latitude + ", " + record.longitude;
	                textView = viewHolder.gpsText;
	                textView.setText((CharSequence)text);
	                text = DragCallback.formatTimestamp(record.time);
	                textView = viewHolder.timeText;
	                textView.setText((CharSequence)text);
	                text = record.tag;
	                // Tags matching the worker or wake-up receiver tag names get a short label.
	                // Any other tag is shown as stored.
	                if (Intrinsics.areEqual(text, BackgroundWorker.Companion.getTagName())) {
	                    text = "Worker";
	                }
	                else if (Intrinsics.areEqual(text, WakeUpBroadcastReceiver.wakeUpTime.getTagName())) {
	                    text = "Broadcast";
	                }
	                else {
	                    text = record.tag;
	                }
	                textView = viewHolder.tagText;
	                textView.setText((CharSequence)text);
		            break;
            	}
            default:
            	ScenarioRainfallRecord records = (ScenarioRainfallRecord)this.records.get(i);
                WeatherViewHolder viewHolder2 = (WeatherViewHolder)holder;
            	{
	                String text2 = String.valueOf(records.id);
	                TextView textView2 = viewHolder2.idView;
	                textView2.setText((CharSequence)text2);
	                text2 = records.latitude + ", " + records.longitude;
	                textView2 = viewHolder2.gpsView;
	                textView2.setText((CharSequence)text2);
	                text2 = DragCallback.formatTimestamp(records.time);
	                textView2 = viewHolder2.timeView;
	                textView2.setText((CharSequence)text2);
	                int result;
	                // Known scenario results map to fixed labels. An unknown result code shows as
	                // its number, so result 7 shows "7".
	                if ((result = records.rainfallScenario) == RainfallScenario.Negative.getResult()) {
	                    text2 = "\u7121\u964d\u96e8";
	                }
	                else if (result == RainfallScenario.Now.getResult()) {
	                    text2 = "\u6b63\u5728\u964d\u96e8";
	                }
	                else if (result == RainfallScenario.Coming.getResult()) {
	                    text2 = "\u5373\u5c07\u964d\u96e8";
	                }
	                else {
	                    text2 = String.valueOf(records.rainfallScenario);
	                }
	                textView2 = viewHolder2.tagView;
	                textView2.setText((CharSequence)text2);
		            break;
            	}
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        switch (this.viewType) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the row itself.
                final View inflate = LayoutInflater.from(this.context).inflate(R.layout.history_item_basic, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026      false\n            )");
                return new RecordViewHolder(inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                final View inflate = LayoutInflater.from(this.context).inflate(R.layout.history_item_basic, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026      false\n            )");
                return new WeatherViewHolder(inflate);
            }
        }
    }
}
