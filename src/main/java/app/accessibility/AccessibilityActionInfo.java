/*
 * Builds a fixed table of accessibility action descriptors in a static initializer. Each entry
 * pairs an integer id with a platform AccessibilityAction object, an optional view command and an
 * optional arguments class. The first group uses power-of-two ids from 1 to 2097152 and builds its
 * platform object from the id. The later group passes a framework AccessibilityAction constant
 * with a framework resource id, and some of these depend on the SDK level. Eight entries are kept
 * in public static fields and the rest are built without being stored. equals and hashCode look
 * only at the action object.
 */
package app.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class AccessibilityActionInfo {
    /**
     * Each of these eight fields is assigned exactly once in the static block below.
     */
    public static final AccessibilityActionInfo ACTION_CLICK;
    public static final AccessibilityActionInfo ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionInfo ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionInfo ACTION_EXPAND;
    public static final AccessibilityActionInfo ACTION_COLLAPSE;
    public static final AccessibilityActionInfo ACTION_DISMISS;
    public static final AccessibilityActionInfo ACTION_SCROLL_UP;
    public static final AccessibilityActionInfo ACTION_SCROLL_DOWN;
    /**
     * Holds either a power-of-two bit or a framework resource id. It plays no part in equals or
     * hashCode.
     */
    public final int actionId;
    /**
     * Every entry built in the static block passes null here.
     */
    public final AccessibilityViewCommand viewCommand;
    /**
     * The constructor always sets this, either to the given platform object or to a new
     * AccessibilityAction built from the id with a null label.
     */
    public final Object action;
    /**
     * Set only for actions that take arguments and null otherwise. For example, ids 256 and 512
     * use MoveAtGranularityArguments.
     */
    public final Class viewClass;

    static {
        // The ids double at each step (1, 2, 4, 8, ...). Entries that are not stored still run the
        // constructor, which builds an AccessibilityAction for the id.
        new AccessibilityActionInfo(null, 1, null, null);
        new AccessibilityActionInfo(null, 2, null, null);
        new AccessibilityActionInfo(null, 4, null, null);
        new AccessibilityActionInfo(null, 8, null, null);
        ACTION_CLICK = new AccessibilityActionInfo(null, 16, null, null);
        new AccessibilityActionInfo(null, 32, null, null);
        new AccessibilityActionInfo(null, 64, null, null);
        new AccessibilityActionInfo(null, 128, null, null);
        new AccessibilityActionInfo(null, 256, null, AccessibilityViewCommand.MoveAtGranularityArguments.class);
        new AccessibilityActionInfo(null, 512, null, AccessibilityViewCommand.MoveAtGranularityArguments.class);
        new AccessibilityActionInfo(null, 1024, null, AccessibilityViewCommand.MoveHtmlArguments.class);
        new AccessibilityActionInfo(null, 2048, null, AccessibilityViewCommand.MoveHtmlArguments.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionInfo(null, 4096, null, null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionInfo(null, 8192, null, null);
        new AccessibilityActionInfo(null, 16384, null, null);
        new AccessibilityActionInfo(null, 32768, null, null);
        new AccessibilityActionInfo(null, 65536, null, null);
        new AccessibilityActionInfo(null, 131072, null, AccessibilityViewCommand.SetSelectionArguments.class);
        ACTION_EXPAND = new AccessibilityActionInfo(null, 262144, null, null);
        ACTION_COLLAPSE = new AccessibilityActionInfo(null, 524288, null, null);
        ACTION_DISMISS = new AccessibilityActionInfo(null, 1048576, null, null);
        new AccessibilityActionInfo(null, 2097152, null, AccessibilityViewCommand.SetTextArguments.class);
        // Read once here and used by the SDK-gated entries below.
        int sdkInt = Build.VERSION.SDK_INT;
        // From this point each entry passes the framework constant directly, so the constructor
        // does not build one from the id.
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen,
                null,
                null);

        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null,
                AccessibilityViewCommand.ScrollToPositionArguments.class);
        ACTION_SCROLL_UP = new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null);
        new AccessibilityActionInfo(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft,
                null,
                null);
        ACTION_SCROLL_DOWN = new AccessibilityActionInfo(
                AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown,
                null,
                null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight,
                null,
                null);
        // Below Q the ternary yields null, so the constructor falls back to new
        // AccessibilityAction(android.R.id.accessibilityActionPageUp, null). The same fallback
        // applies to the three paging entries that follow.
        new AccessibilityActionInfo(sdkInt >= Build.VERSION_CODES.Q
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP
                : null,
                android.R.id.accessibilityActionPageUp,
                null,
                null);
        new AccessibilityActionInfo(sdkInt >= Build.VERSION_CODES.Q
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN
                : null,
                android.R.id.accessibilityActionPageDown,
                null,
                null);
        new AccessibilityActionInfo(sdkInt >= Build.VERSION_CODES.Q
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT
                : null,
                android.R.id.accessibilityActionPageLeft,
                null,
                null);
        new AccessibilityActionInfo(sdkInt >= Build.VERSION_CODES.Q
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT
                : null,
                android.R.id.accessibilityActionPageRight,
                null,
                null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick,
                null,
                null);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress,
                null,
                AccessibilityViewCommand.SetProgressArguments.class);
        new AccessibilityActionInfo(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW,
                android.R.id.accessibilityActionMoveWindow,
                null,
                AccessibilityViewCommand.MoveWindowArguments.class);
        // Uses the same null fallback as the paging entries, but the threshold here is P.
        new AccessibilityActionInfo(
                sdkInt >= Build.VERSION_CODES.P ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip,
                null,
                null);
        new AccessibilityActionInfo(
                sdkInt >= Build.VERSION_CODES.P ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip,
                null,
                null);
        // These last two entries use the same fallback with R as the threshold.
        new AccessibilityActionInfo(
                sdkInt >= Build.VERSION_CODES.R ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold,
                null,
                null);
        new AccessibilityActionInfo(sdkInt >= Build.VERSION_CODES.R ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter,
                null,
                null);
    }

    /**
     * platformAction is typed Object, so any value that is not null is stored as is without a type
     * check.
     */
    public AccessibilityActionInfo(Object platformAction, int id, AccessibilityViewCommand command, Class argumentsClass) {
        this.actionId = id;
        this.viewCommand = command;
        // Without a platform action, one is built from the id
        if (platformAction != null) {
            this.action = platformAction;
        } else {
            // The action is built with a null label, so it carries only the id.
            this.action = new AccessibilityNodeInfo.AccessibilityAction(id, null);
        }
        this.viewClass = argumentsClass;
    }

    /**
     * Two infos compare equal when their action objects are equal, even if actionId, viewCommand
     * or viewClass differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionInfo)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionInfo) obj).action;
        Object ownAction = this.action;
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    /**
     * Agrees with equals by hashing only the action, and returns 0 when the action is null.
     */
    @Override
    public final int hashCode() {
        Object ownAction = this.action;
        return ownAction != null ? ownAction.hashCode() : 0;
    }

}
