/*
 * Contract for a log output: isLoggable reports whether a message should be written, and log
 * writes it.
 */
package com.kk.framework.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogAdapter {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);

}
