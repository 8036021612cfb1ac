/*
 * Logging goes through static methods that all forward to one shared LoggerPrinter. The printer
 * formats any args with String.format, takes a one-shot tag from a ThreadLocal, and appends the
 * stack trace of a throwable if there is one. It then passes the finished text to each registered
 * LogAdapter whose isLoggable accepts the priority and tag. A tag set with t applies only to the
 * next message logged on the same thread. Adapters stay registered until clearLogAdapters is
 * called.
 */
package com.kk.framework.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry to logging: every call goes to the one {@link Printer}, which hands the message to
 * each added {@link LogAdapter} that finds it loggable.
 */
public final class Logger {

    /**
     * One printer for the whole process, so adapters added from anywhere affect every later call.
     */
    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static void addLogAdapter(@NonNull LogAdapter adapter) {
        // A null adapter throws NullPointerException here and never reaches the list.
        printer.addAdapter(Utils.checkNotNull(adapter));
    }

    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }

    public static void d(@NonNull String message, @Nullable Object... args) {
        printer.d(message, args);
    }

    public static void d(@Nullable Object object) {
        // String.valueOf turns a null object into the text "null", so this call never hits the
        // empty-message fallback.
        printer.d(object);
    }

    public static void e(@NonNull String message, @Nullable Object... args) {
        // Passing null as the first argument selects the Throwable overload of e, so no stack
        // trace is appended.
        printer.e(null, message, args);
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        printer.i(message, args);
    }

    /**
     * The Printer behind Logger. Messages with args are formatted with String.format; a message
     * that does not format is logged as it is.
     */
    static class LoggerPrinter implements Printer {

        /**
         * Each thread has its own slot. t sets it and the private log removes it, so a tag never
         * carries over to a second message or to another thread.
         */
        private final ThreadLocal<String> localTag = new ThreadLocal<>();
        private final List<LogAdapter> logAdapters = new ArrayList<>();

        @Override
        public Printer t(@Nullable String tag) {
            // A null tag leaves any tag already set on this thread in place.
            if (tag != null) {
                localTag.set(tag);
            }
            return this;
        }

        @Override
        public void v(@NonNull String message, @Nullable Object... args) {
            log(Log.VERBOSE, null, message, args);
        }

        @Override
        public void w(@NonNull String message, @Nullable Object... args) {
            log(Log.WARN, null, message, args);
        }

        @Override
        public void i(@NonNull String message, @Nullable Object... args) {
            log(Log.INFO, null, message, args);
        }

        @Override
        public void d(@NonNull String message, @Nullable Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        @Override
        public void d(@Nullable Object object) {
            // This call has only three arguments, so it resolves to the private varargs log with
            // no args. As a result, a "%" in the text is never treated as a format.
            log(Log.DEBUG, null, String.valueOf(object));
        }

        @Override
        public void e(@NonNull String message, @Nullable Object... args) {
            e(null, message, args);
        }

        @Override
        public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
            log(Log.ERROR, throwable, message, args);
        }

        @Override
        public void wtf(@NonNull String message, @Nullable Object... args) {
            log(Log.ASSERT, null, message, args);
        }

        @Override
        public void json(@Nullable String json) {
            // With a single argument this resolves to d(Object), so the JSON is logged as plain
            // debug text with no formatting.
            d(json == null ? "Empty/Null json content" : json);
        }

        @Override
        public void xml(@Nullable String xml) {
            d(xml == null ? "Empty/Null xml content" : xml);
        }

        /**
         * Synchronized on the printer, so messages from two threads reach the adapters one at a
         * time.
         */
        @Override
        public synchronized void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
            if (throwable != null) {
                // For example, message "load" with an IOException becomes "load : " followed by
                // the stack trace. A null message gives the stack trace alone.
                message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
            }
            if (message == null || message.isEmpty()) {
                // Adapters never receive a null or empty message.
                message = "Empty/NULL log message";
            }
            for (LogAdapter adapter : logAdapters) {
                // An adapter that rejects the message is skipped, and the remaining adapters still
                // receive it.
                if (adapter.isLoggable(priority, tag)) {
                    adapter.log(priority, tag, message);
                }
            }
        }

        @Override
        public void clearLogAdapters() {
            logAdapters.clear();
        }

        @Override
        public void addAdapter(@NonNull LogAdapter adapter) {
            logAdapters.add(Utils.checkNotNull(adapter));
        }

        private void log(int priority, @Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args) {
            // The tag is read and cleared before formatting, so it is used up even if the message
            // fails to format.
            String tag = localTag.get();
            localTag.remove();
            String message = msg;
            // Formatting runs only when args are given. For example, "id=%d" with {5} becomes
            // "id=5". "100%" with {1} throws a format exception and is logged unchanged. With no
            // args, "%d" stays literal.
            if (args != null && args.length > 0) {
                try {
                    message = String.format(msg, args);
                } catch (RuntimeException ignored) {
                    // not a format string: logged as it is
                }
            }
            // Passes the result to the synchronized log, which handles the throwable and the
            // adapters.
            log(priority, tag, message, throwable);
        }
    }
}
