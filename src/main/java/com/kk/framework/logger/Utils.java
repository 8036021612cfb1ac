package com.kk.framework.logger;

import androidx.annotation.Nullable;

/**
 * Small checks shared by the logger classes.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Returns the argument unchanged, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
