package com.kk.framework.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the framework.
 */
public class ParseUtil {

    /**
     * Made once when the class loads; a Gson instance can be shared safely between threads.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
