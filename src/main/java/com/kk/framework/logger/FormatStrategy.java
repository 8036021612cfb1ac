package com.kk.framework.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A strategy contract that how you format and log.
 */
public interface FormatStrategy {

    /**
     * Tag may be null and message may not, per the annotations.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);

}
