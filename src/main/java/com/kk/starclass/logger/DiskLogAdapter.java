/*
 * Accepts every log call and passes it unchanged to a format strategy, either built for a class
 * period or supplied by the caller. The strategy decides how the line is formatted and where it is
 * written.
 */
package com.kk.starclass.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.logger.FormatStrategy;
import com.kk.framework.logger.LogAdapter;
import com.kk.framework.logger.Utils;

public class DiskLogAdapter implements LogAdapter {

    @NonNull private final FormatStrategy formatStrategy;

    public DiskLogAdapter(int periodId) {
        formatStrategy = CsvFormatStrategy.newBuilder().build(periodId);
    }

    public DiskLogAdapter(@NonNull FormatStrategy formatStrategy) {
        this.formatStrategy = Utils.checkNotNull(formatStrategy);
    }

    /**
     * No priority or tag is filtered out here.
     */
    @Override public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
        formatStrategy.log(priority, tag, message);
    }
}
