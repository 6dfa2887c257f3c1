package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.WeakHashMap;

public abstract class DrawableHelper {
    public static final Object LOCK;

    static {
        new ThreadLocal<>();
        new WeakHashMap<>(0);
        LOCK = new Object();
    }


    /**
     * Takes a drawable resource id and returns whatever ResourceManagerInternal loads for it.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
