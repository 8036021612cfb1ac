/*
 * Builds a single text block for each message and passes it, with a tag, to a LogStrategy. The
 * block holds an optional thread line, then up to methodCount stack frames from outside the
 * logger, then the message. The Builder holds the settings and their defaults, and build copies
 * them into a new instance, so an instance cannot be changed later.
 */
package com.kk.framework.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Formats a log line with an optional thread line and the calling methods, then hands it to a
 * {@link LogStrategy}. Defaults: thread info shown, two methods, logcat, tag PRETTY_LOGGER.
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private final boolean showThreadInfo;
    private final int methodCount;
    @NonNull
    private final LogStrategy logStrategy;
    @Nullable
    private final String tag;

    /**
     * The values are copied, so changing the builder after build does not affect this instance.
     */
    private PrettyFormatStrategy(@NonNull Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        logStrategy = builder.logStrategy;
        tag = builder.tag;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        Utils.checkNotNull(message);
        // With the default tag and onceOnlyTag "net", the result is "PRETTY_LOGGER-net". With no
        // onceOnlyTag, the builder tag is used unchanged.
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        StringBuilder builder = new StringBuilder();
        if (showThreadInfo) {
            builder.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        // The trace starts with frames of getStackTrace itself and of the logger. The prefix
        // filter below skips these, so the frames shown belong to the code that logged.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int shown = 0;
        for (StackTraceElement element : trace) {
            // With methodCount 0 or below, no frames are shown. Skipped frames do not count toward
            // the limit.
            if (shown >= methodCount) {
                break;
            }
            String name = element.getClassName();
            if (name.startsWith("com.kk.framework.logger") || name.startsWith("java.lang.Thread")
                    || name.startsWith("dalvik.")) {
                continue;
            }
            // Each frame appears as, for example, "com.app.Main.onCreate (Main.java:20)".
            builder.append(name).append('.').append(element.getMethodName())
                    .append(" (").append(element.getFileName()).append(':').append(element.getLineNumber()).append(")\n");
            shown++;
        }
        builder.append(message);
        logStrategy.log(priority, logTag, builder.toString());
    }

    public static class Builder {
        boolean showThreadInfo = true;
        int methodCount = 2;
        @NonNull
        LogStrategy logStrategy = new LogcatLogStrategy();
        @Nullable
        String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        @NonNull
        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        @NonNull
        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        @NonNull
        public Builder logStrategy(@NonNull LogStrategy val) {
            // A null strategy is rejected here, so build always has a strategy to log to.
            logStrategy = Utils.checkNotNull(val);
            return this;
        }

        @NonNull
        public Builder tag(@Nullable String tag) {
            this.tag = tag;
            return this;
        }

        @NonNull
        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
