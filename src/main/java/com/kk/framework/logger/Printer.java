/*
 * Logging front end with one method per level, JSON and XML formatting, a raw log call that takes
 * priority, tag, message and throwable, and management of the LogAdapter list that receives
 * output.
 */
package com.kk.framework.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Printer {

    /**
     * Returns a Printer, so a tag can be set and a level method chained in one expression, as in
     * t("Net").d("sent").
     */
    Printer t(@Nullable String tag);

    void v(@NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void i(@NonNull String message, @Nullable Object... args);

    void d(@NonNull String message, @Nullable Object... args);

    void d(@Nullable Object object);

    void e(@NonNull String message, @Nullable Object... args);

    void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void wtf(@NonNull String message, @Nullable Object... args);

    /**
     * Formats the given json content and print it
     */
    void json(@Nullable String json);

    /**
     * Formats the given xml content and print it
     */
    void xml(@Nullable String xml);

    void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    void clearLogAdapters();

    void addAdapter(@NonNull LogAdapter adapter);
}
