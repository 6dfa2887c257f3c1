/*
 * Binds single-choice rows for a MaterialDialog list. Each row inflates md_listitem_singlechoice,
 * shows its item as text, and has its radio button checked only at selectedIndex. DialogListHolder
 * receives the adapter itself, and dialog, waitForPositive and callback are kept here for it to
 * use.
 */
package ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import kotlin.jvm.functions.Function3;

import tw.gov.zenlalix.ncdr.R;

/**
 * The rows of a single-choice dialog list; selectedIndex is the checked row, -1 for none.
 */
public final class DialogListAdapter extends RecyclerView.Adapter<DialogListHolder> {
    public final MaterialDialog dialog;
    public final List items;
    public int selectedIndex;
    public final boolean waitForPositive;
    public final Function3 callback;

    public DialogListAdapter(MaterialDialog dialog, List items, int selectedIndex, boolean waitForPositive, Function3 callback) {
        this.dialog = dialog;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.waitForPositive = waitForPositive;
        this.callback = callback;
    }

    @Override
    public final DialogListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.md_listitem_singlechoice, parent, false);
        return new DialogListHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(DialogListHolder holder, int position) {
        // With selectedIndex -1, or any value past the end, no position matches and every row
        // shows unchecked.
        holder.radioButton.setChecked(position == this.selectedIndex);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        holder.titleView.setText(String.valueOf(this.items.get(position)));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
