package com.kk.framework.core;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import com.kk.framework.log.LogCatStrategy;
import com.kk.framework.logger.AndroidLogAdapter;
import com.kk.framework.logger.Logger;
import com.kk.framework.logger.PrettyFormatStrategy;

/**
 * Holds the application for the whole framework. Every static getter here depends on init having
 * run first.
 */
public class FrameWorkManager {
    private static MultiDexApplication application;

    private static boolean isDebug;

    /**
     * Call once at startup, before Constant or getApplication is used. getApplication returns null
     * until then.
     */
    public static void init(MultiDexApplication app, boolean isDebug) {
        application = app;
        FrameWorkManager.isDebug = isDebug;
        initLog();
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    private static void loadSo() {
        System.loadLibrary("encode");//装载本地库libencode
    }

    public static void initLog() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .logStrategy(new LogCatStrategy()) // (Optional) Changes the log strategy to print out. Default LogCat
                .methodCount(0)
                .tag("KKStarClass")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();

        // The debug flag is read on every log call, so logging is all or nothing, set by the value
        // given to init.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return FrameWorkManager.isDebug;
            }
        });
    }
}
