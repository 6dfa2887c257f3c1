/*
 * Shows either HistoryRecord rows or ScenarioRainfallRecord rows from one adapter class. The
 * choice is fixed by the viewType field at construction, not by the per-item type that
 * RecyclerView passes in. Both kinds inflate history_item_basic and fill in an id, coordinates, a
 * formatted time and a fourth label. The fourth label is a tag name for history rows and a
 * rainfall state for rainfall rows.
 */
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
 * records must hold the type that matches viewType, or the casts in onBindViewHolder fail.
 */
public final class RainfallHistoryAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public List records;
    public final Context context;
    
    /**
     * Both branches do the same work, so any viewType value gives an empty records list and a
     * stored context.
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
        // Every viewType reports records.size(), so the count follows whichever list was last
        // assigned to records.
        int count = 0;
        switch (this.viewType) {
        case 0:
            count = this.records.size();
            break;
        default:
        	count = this.records.size();
        }
        return count;
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0:
                RecordViewHolder recordHolder = (RecordViewHolder)holder;
            	HistoryRecord record = (HistoryRecord)this.records.get(position);
            	{
            		String text = String.valueOf(record.id);
	                TextView textView = recordHolder.idText;
	                textView.setText(text);
	                // Coordinates are joined as "latitude, longitude" using Java's default
	                // number-to-text conversion.
	                text = record.latitude + ", " + record.longitude;
	                textView = recordHolder.gpsText;
	                textView.setText(text);
	                text = DragCallback.formatTimestamp(record.time);
	                textView = recordHolder.timeText;
	                textView.setText(text);
	                text = record.tag;
	                // Tags equal to the names reported by BackgroundWorker or
	                // WakeUpBroadcastReceiver are shown as short labels, and any other tag is
	                // shown as stored.
	                if (Intrinsics.areEqual(text, BackgroundWorker.Companion.getTagName())) {
	                    text = "Worker";
	                }
	                else if (Intrinsics.areEqual(text, WakeUpBroadcastReceiver.Companion.getTagName())) {
	                    text = "Broadcast";
	                }
	                else {
	                    text = record.tag;
	                }
	                textView = recordHolder.tagText;
	                textView.setText(text);
		            // This break leaves the switch, so a viewType 0 row never falls into the
		            // rainfall branch below.
		            break;
            	}
            default:
            	ScenarioRainfallRecord rainfallRecord = (ScenarioRainfallRecord)this.records.get(position);
                WeatherViewHolder weatherHolder = (WeatherViewHolder)holder;
            	{
	                String text = String.valueOf(rainfallRecord.id);
	                TextView textView = weatherHolder.idView;
	                textView.setText(text);
	                text = rainfallRecord.latitude + ", " + rainfallRecord.longitude;
	                textView = weatherHolder.gpsView;
	                textView.setText(text);
	                text = DragCallback.formatTimestamp(rainfallRecord.time);
	                textView = weatherHolder.timeView;
	                textView.setText(text);
	                int result;
	                // Each of the three known scenario results maps to a fixed display label. Any
	                // other result is shown as its plain number, so unknown values still display
	                // something.
	                if ((result = rainfallRecord.rainfallScenario) == RainfallScenario.Negative.getResult()) {
	                    text = "\u7121\u964d\u96e8";
	                }
	                else if (result == RainfallScenario.Now.getResult()) {
	                    text = "\u6b63\u5728\u964d\u96e8";
	                }
	                else if (result == RainfallScenario.Coming.getResult()) {
	                    text = "\u5373\u5c07\u964d\u96e8";
	                }
	                else {
	                    text = String.valueOf(rainfallRecord.rainfallScenario);
	                }
	                textView = weatherHolder.tagView;
	                textView.setText(text);
		            break;
            	}
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        switch (this.viewType) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                final View inflate = LayoutInflater.from(this.context).inflate(R.layout.history_item_basic, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026      false\n            )");
                return new RecordViewHolder(inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // This branch uses the same layout as branch 0, so both holders read the same view
                // ids.
                final View inflate = LayoutInflater.from(this.context).inflate(R.layout.history_item_basic, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n \u2026      false\n            )");
                return new WeatherViewHolder(inflate);
            }
        }
    }
}
