/*
 * Holds one row of a single-choice dialog list, a radio button and a title found in the row view,
 * with clicks on the row routed to onClick. A click moves the shared adapter's selectedIndex to
 * this row. It then either enables the positive button and waits, or reports the choice to the
 * adapter's callback and may dismiss the dialog.
 */
package ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import tw.gov.zenlalix.ncdr.R;

public final class DialogListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView titleView;

    public final AppCompatRadioButton radioButton;

    public final DialogListAdapter adapter;

    public DialogListHolder(View view, DialogListAdapter adapter) {
        super(view);
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.adapter = adapter;
        // The whole row is clickable, not only the radio button.
        view.setOnClickListener(this);

        View child = view.findViewById(R.id.md_control);
        // Fails at construction if the layout lacks md_control or md_title, rather than later when
        // the row is bound.
        Intrinsics.checkExpressionValueIsNotNull(child, "itemView.findViewById(R.id.md_control)");
        this.radioButton = (AppCompatRadioButton) child;

        child = view.findViewById(R.id.md_title);
        Intrinsics.checkExpressionValueIsNotNull(child, "itemView.findViewById(R.id.md_title)");
        this.titleView = (TextView) child;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        RecyclerView recyclerView = (RecyclerView) this.itemView.getParent();
        // A row not attached to a RecyclerView gives -1 as its index.
        int index = recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(this.itemView);
        DialogListAdapter listAdapter = adapter;
        int oldChecked = listAdapter.selectedIndex;
        listAdapter.selectedIndex = index;
        // Both the previous and the new index are notified as changed, old one first.
        listAdapter.notifyItemChanged(oldChecked);
        listAdapter.notifyItemChanged(index);
        boolean waitForPositive = adapter.waitForPositive;
        MaterialDialog dialog = adapter.dialog;
        // When waiting for the positive button, the callback is skipped here; with no visible
        // buttons the flow falls through and reports the choice at once.
        if (waitForPositive) {
            Intrinsics.checkParameterIsNotNull(dialog, "receiver$0");
            // With visible action buttons the choice waits for the positive button
            if (dialog.getView().getButtonsLayout().getVisibleButtons().length != 0) {
                DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).setEnabled(true);
                return;
            }
        }

        Function3 callback = adapter.callback;
        if (callback != null) {
            // The callback receives the dialog, the clicked index and the item at that index in
            // the adapter's items.
            callback.invoke(dialog, index, adapter.items.get(index));
        }

        // The dialog closes only when auto-dismiss is enabled and no action buttons are visible.
        if (dialog.getAutoDismissEnabled() && dialog.getView().getButtonsLayout().getVisibleButtons().length == 0) {
            dialog.dismiss();
        }
    }
}
