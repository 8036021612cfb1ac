package com.kk.framework.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes a log line to its destination.
 */
public interface LogStrategy {

    /**
     * Receives the final tag and message, and the tag may be null.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);

}
