package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat:mtj-sdk). The served jar is built for
 * Android's dex only: its classes carry no stack map frames, so a Java VM refuses to load them, and
 * what it records goes to Baidu's servers, which cannot be had here. Nothing is recorded.
 */
public class StatService {

    public static void start(Context context) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
