package common;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared stateless callbacks. DEFAULT_MAPPER maps any value to Unit; NEGATIVE_CLICK_LISTENER is a
 * dialog button that only lets the dialog close.
 */
public final class Callbacks {
    public static final Function1<Object, Unit> DEFAULT_MAPPER = value -> Unit.INSTANCE;
    public static final Function1<MaterialDialog, Unit> NEGATIVE_CLICK_LISTENER = dialog -> Unit.INSTANCE;

    private Callbacks() {
    }
}
