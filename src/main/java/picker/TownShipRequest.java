package picker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import java.util.ArrayList;
import java.util.List;

import app.setting.SubscribeCallbackHolder;
import app.setting.TownshipSelectionLambda;
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;

/**
 * Shows items as a single-choice list dialog with current checked; a pick goes to the holder
 * through TownshipSelectionLambda and closes the dialog.
 */
public final class TownShipRequest {
    public final SubscribeActivity activity;
    public final List<String> items;
    public final String current;

    public TownShipRequest(SubscribeActivity activity, List<String> items, String current) {
        this.activity = activity;
        this.items = items;
        this.current = current;
    }

    public final MaterialDialog execute(SubscribeCallbackHolder holder) {
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        // -1 for both colours keeps the theme's; false: a tap picks at once, with no OK button.
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, new ArrayList<CharSequence>(items), null, items.indexOf(current), false, -1, -1, new TownshipSelectionLambda(holder, new ArrayList(items)));
        dialog.show();
        return dialog;
    }
}
