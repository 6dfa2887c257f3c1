package ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import app.navigation.NavClickListener;

import footer.ViewFooterBinding;

import toolbar.ToolbarLayoutBinding;

import tw.gov.zenlalix.ncdr.R;

/**
 * View helpers shared by the screens: the child lookup the bindings use, the toolbar and the footer.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Looks for id under each direct child of root in turn, as generated bindings do for the views
     * of one layout. Null when root is not a group or no child holds the id.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Shows the title and makes the back arrow go back (NavClickListener kind 0).
     */
    public static void setupToolbar(Activity activity, ToolbarLayoutBinding binding, int titleRes) {
        binding.tvTitle.setText(titleRes);
        binding.ivBack.setVisibility(View.VISIBLE);
        binding.root.findViewById(R.id.toolbar_back_label).setVisibility(View.VISIBLE);
        binding.ivBack.setOnClickListener(new NavClickListener(activity, 0));
    }

    /**
     * Writes the app's version into the footer.
     */
    public static void setupFooter(Activity activity, ViewFooterBinding binding) {
        binding.tvFooter.setText(activity.getString(R.string.footer_version, versionName(activity)));
    }

    /**
     * The versionName of the installed package, or "" when the package manager does not know it.
     */
    public static String versionName(Activity activity) {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
