package com.kk.starclass.logger;

import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.logger.FormatStrategy;
import com.kk.framework.logger.LogStrategy;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each log line of a class as a CSV row (time, level, tag, message) to the period's file in
 * the class log folder, which LoggerManager uploads.
 */
public class CsvFormatStrategy implements FormatStrategy {

    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String SEPARATOR = ",";
    private static final int MAX_BYTES = 500 * 1024;

    @NonNull private final LogStrategy logStrategy;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US);

    private CsvFormatStrategy(@NonNull LogStrategy logStrategy) {
        this.logStrategy = logStrategy;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        // Commas and line breaks inside the message would break the row.
        String text = message.replace(NEW_LINE, " <br> ").replace(SEPARATOR, " ");
        logStrategy.log(priority, tag, dateFormat.format(new Date()) + SEPARATOR + priority
                + SEPARATOR + (tag == null ? "" : tag) + SEPARATOR + text + NEW_LINE);
    }

    public static final class Builder {

        private Builder() {
        }

        /**
         * A strategy that writes on a thread of its own to the log file of periodId.
         */
        @NonNull
        public CsvFormatStrategy build(int periodId) {
            String folder = MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH;
            HandlerThread thread = new HandlerThread("AndroidFileLogger." + folder);
            thread.start();
            return new CsvFormatStrategy(new DiskLogStrategy(new DiskLogStrategy.WriteHandler(thread.getLooper(), folder, MAX_BYTES, periodId)));
        }
    }
}
