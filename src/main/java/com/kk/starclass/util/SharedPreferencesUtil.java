/*
 * Wraps the private preferences file kktalkee_sharepref in static helpers. They pick the typed
 * SharedPreferences call from the runtime class of the value, so each key holds a plain Integer,
 * Boolean, String, Float or Long. Each call opens the file through the given context, and writes
 * use apply.
 */
package com.kk.starclass.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "kktalkee_sharepref";

    /**
     * object must be non-null. A type outside the five listed puts nothing, though apply still
     * runs.
     */
    public static void saveData(Context context, String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("Integer".equals(type)) {
            editor.putInt(key, (int) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (long) object);
        }
        editor.apply();
    }

    public static void clearData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * The default value selects which getter runs, so it must be non-null and of the type the key
     * was written with; for example, getData(context, key, 0L) reads a long. A default of an
     * unsupported type gives null.
     */
    public static Object getData(Context context, String key, Object defalutData) {
        String type = defalutData.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (int) defalutData);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defalutData);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defalutData);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defalutData);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defalutData);
        }

        return null;
    }

    /**
     * Typed shortcuts that skip the class-name dispatch.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        long data = sharedPreferences.getLong(key, defaultValue);
        return data;
    }

    public static String getString(Context context, String key, String defaultString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(key, defaultString);
        return data;
    }
}
