package ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g1_2;

import app.setting.q_2;

import tw.gov.zenlalix.ncdr.R;

/**
 * Row holder for a single-choice list. A click anywhere on the row selects it.
 */
public final class DialogListHolder extends g1_2 implements View.OnClickListener {

    public final TextView titleView;

    public final AppCompatRadioButton radioButton;

    public final DialogListAdapter adapter;

    public DialogListHolder(View view, DialogListAdapter adapter) {
        super(view);
        f4.b_2.l(adapter, "adapter");
        this.adapter = adapter;
        view.setOnClickListener(this);

        View v = view.findViewById(R.id.md_control);
        f4.b_2.g(v, "itemView.findViewById(R.id.md_control)");
        this.radioButton = (AppCompatRadioButton) v;

        v = view.findViewById(R.id.md_title);
        f4.b_2.g(v, "itemView.findViewById(R.id.md_title)");
        this.titleView = (TextView) v;
    }

    @Override
    public final void onClick(View view) {
        f4.b_2.l(view, "view");
        RecyclerView rv = H;
        // Gives -1 while this holder is not attached to a RecyclerView.
        int index = rv == null ? -1 : rv.getAdapterPositionFor(this);
        DialogListAdapter adp = adapter;
        int oldChecked = adp.selectedIndex;
        adp.selectedIndex = index;
        // Both the previous and the new index go to the notifier, old one first.
        adp.notifier.c(oldChecked);
        adp.notifier.c(index);
        boolean autoDismiss = adapter.waitForPositive;
        o1.a_2 dialog = adapter.dialog;
        // When action buttons are visible, a click only enables the positive button. The callback
        // is not called and the dialog stays open.
        if (autoDismiss) {
            f4.b_2.l(dialog, "receiver$0");
            // With visible action buttons the choice waits for the positive button
            if (dialog.v.getButtonsLayout$core_release().getVisibleButtons().length != 0) {
                n2.a_2.u(dialog, o1.c_2.POSITIVE).setEnabled(true);
                return;
            }
        }

        q_2 callback = adapter.callback;
        if (callback != null) {
            callback.c(dialog, index, adapter.items.get(index));
        }

        // The dialog closes only when r is set and no action buttons are visible.
        if (dialog.r && dialog.v.getButtonsLayout$core_release().getVisibleButtons().length == 0) {
            dialog.dismiss();
        }
    }
}
