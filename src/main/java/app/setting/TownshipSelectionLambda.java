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
    public final List items;

    public TownshipSelectionLambda(SubscribeCallbackHolder holder, ArrayList arrayList) {
        super(3);
        this.callback = holder;
        this.items = arrayList;
    }

    /**
     * index must lie within items, or get() throws.
     */
    public final void onItemSelected(MaterialDialog owner, Integer index, Object text) {

        int pos = index.intValue();
        Intrinsics.checkNotNullParameter(owner, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
        SubscribeCallback callback = this.callback;
        // When there is no callback, the selection is silently dropped.
        if (callback != null) {
            String name = (String) items.get(pos);
            SubscribeCallbackHolder b = (SubscribeCallbackHolder) callback;
            switch (b.ord) {
                case 0:
                    Intrinsics.checkNotNullParameter(name, "name");
                    SubscribeActivity activity = b.activity;
                    NotificationHelper.logWarning(activity.tag, pos + " , " + name);
                    activity.city = name;
                    // City names with these suffixes are shown over two lines. This expects at
                    // least two space-separated pieces, or get(1) throws.
                    if (StringsKt.endsWith(name, "City", false) || StringsKt.endsWith(name, "County", false)) {
                        List tempArr = StringsKt.split(name, new String[]{" "}, false, 0);
                        String str2;
                        if (tempArr.size() > 2) {
                            // With three or more pieces, the first two are joined without a space
                            // and anything past the third is dropped, so "A B C D" becomes
                            // "AB\nC".
                            str2 = tempArr.get(0) + "" + tempArr.get(1) + "\n" + tempArr.get(2);
                        } else {
                            str2 = tempArr.get(0) + "\n" + tempArr.get(1);
                        }
                        activity.getBinding().cityView.setText(str2);
                    } else {
                        activity.getBinding().cityView.setText(name);
                    }
                    // A new city clears the area and restores the placeholder, so an area from the
                    // previous city is never kept.
                    activity.area = "";
                    activity.getBinding().areaView.setText(activity.getResources().getString(R.string.subscribe_page_township_dialog_text_view_default_area));
                    return;
                default:
                    Intrinsics.checkNotNullParameter(name, "name");
                    SubscribeActivity act = b.activity;
                    NotificationHelper.logWarning(act.tag, pos + " , " + name);
                    act.area = name;
                    // This plain text may be replaced by the two-line form below, while
                    // selectedArea keeps the raw name either way.
                    act.getBinding().areaView.setText(name);
                    // Area names use their own suffix set, which differs from the city check. A
                    // matching name with no space throws on get(1).
                    if (StringsKt.endsWith(name, "City", false) || StringsKt.endsWith(name, "Township", false) || StringsKt.endsWith(name, "Dist", false)) {
                        List splitText = StringsKt.split(name, new String[]{" "}, false, 0);
                        String str2;
                        if (splitText.size() > 2) {
                            str2 = splitText.get(0) + "" + splitText.get(1) + "\n" + splitText.get(2);
                        } else {
                            str2 = splitText.get(0) + "\n" + splitText.get(1);
                        }
                        act.getBinding().areaView.setText(str2);
                        return;
                    }
                    act.getBinding().areaView.setText(name);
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
