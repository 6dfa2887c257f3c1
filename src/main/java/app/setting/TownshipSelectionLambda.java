/*
 * The selection callback for a list dialog, which maps the chosen index to a name in items and
 * passes it to SubscribeActivity according to the holder's ord. With ord 0 it stores the city and
 * shows it in cityView, split over two lines when the name ends with City or County. It also
 * clears the area and shows the default area text. Any other ord stores the area and shows it the
 * same way for names ending with City, Township or Dist. Nothing happens when callback is null.
 */
package app.setting;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import reflect.compat.LambdaBase;
import app.log.NotificationHelper;
import kotlin.text.StringsKt;
import tw.gov.zenlalix.ncdr.R;
import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;

public final class TownshipSelectionLambda extends LambdaBase implements Function3 {
    public final SubscribeCallback callback;
    /**
     * Indexed by dialog position, and every element must be a String.
     */
    public final List items;

    public TownshipSelectionLambda(SubscribeCallbackHolder holder, ArrayList names) {
        // The value 3 is the arity expected by Function3.
        super(3);
        this.callback = holder;
        this.items = names;
    }

    public final void onItemSelected(MaterialDialog dialog, Integer index, Object text) {

        // Unboxing throws if index is null, and the position must lie within items.
        int pos = index.intValue();
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
        SubscribeCallback callback = this.callback;
        if (callback != null) {
            String name = (String) items.get(pos);
            // The constructor only ever assigns a SubscribeCallbackHolder, so this cast holds.
            SubscribeCallbackHolder holder = (SubscribeCallbackHolder) callback;
            switch (holder.ord) {
                case 0:
                    Intrinsics.checkNotNullParameter(name, "name");
                    SubscribeActivity activity = holder.activity;
                    NotificationHelper.logWarning(activity.tag, pos + " , " + name);
                    activity.city = name;
                    // The false argument makes the suffix check case-sensitive.
                    if (StringsKt.endsWith(name, "City", false) || StringsKt.endsWith(name, "County", false)) {
                        List cityParts = StringsKt.split(name, new String[]{" "}, false, 0);
                        String label;
                        // For example, "New Taipei City" gives "NewTaipei\nCity" and "Yilan
                        // County" gives "Yilan\nCounty". Names reaching the else branch need at
                        // least one space, because it reads part 1.
                        if (cityParts.size() > 2) {
                            // The first two parts are joined with no space, and any part after the
                            // third is dropped.
                            label = cityParts.get(0) + "" + cityParts.get(1) + "\n" + cityParts.get(2);
                        } else {
                            label = cityParts.get(0) + "\n" + cityParts.get(1);
                        }
                        activity.getBinding().cityView.setText(label);
                    } else {
                        activity.getBinding().cityView.setText(name);
                    }
                    // Clearing the area stops a township chosen earlier from staying paired with
                    // the new city.
                    activity.area = "";
                    activity.getBinding().areaView.setText(activity.getResources().getString(R.string.subscribe_page_township_dialog_text_view_default_area));
                    return;
                default:
                    Intrinsics.checkNotNullParameter(name, "name");
                    SubscribeActivity subscribeActivity = holder.activity;
                    NotificationHelper.logWarning(subscribeActivity.tag, pos + " , " + name);
                    subscribeActivity.area = name;
                    // This plain text may be replaced by the two-line form below, while
                    // area keeps the raw name either way.
                    subscribeActivity.getBinding().areaView.setText(name);
                    // Same split rules as the city branch, but with a different set of suffixes.
                    if (StringsKt.endsWith(name, "City", false) || StringsKt.endsWith(name, "Township", false) || StringsKt.endsWith(name, "Dist", false)) {
                        List areaParts = StringsKt.split(name, new String[]{" "}, false, 0);
                        String label;
                        if (areaParts.size() > 2) {
                            label = areaParts.get(0) + "" + areaParts.get(1) + "\n" + areaParts.get(2);
                        } else {
                            label = areaParts.get(0) + "\n" + areaParts.get(1);
                        }
                        subscribeActivity.getBinding().areaView.setText(label);
                        return;
                    }
                    // Reached only when the suffix test fails, so the plain name set above stays
                    // in place.
                    subscribeActivity.getBinding().areaView.setText(name);
                    return;
            }
        }
    }

    // the list dialog's selection callback: (dialog, index, text)
    @Override
    public final Object invoke(Object dialog, Object index, Object text) {
        onItemSelected((MaterialDialog) dialog, (Integer) index, text);
        return Unit.INSTANCE;
    }
}
