package com.kk.framework.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.kk.framework.core.FrameWorkManager;

/**
 * Reads the application's resources without a Context at hand.
 */
public class ResourceUtil {

    private static Context context() {
        return FrameWorkManager.getApplication();
    }

    public static String getString(int id) {
        return context().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    /**
     * The id of the application's string with this name, 0 when there is none.
     */
    public static int getStringId(String name) {
        return context().getResources().getIdentifier(name, "string", context().getPackageName());
    }
}
