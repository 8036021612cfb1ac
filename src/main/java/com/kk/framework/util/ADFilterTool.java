package com.kk.framework.util;

import android.content.Context;

/**
 * Tells ad requests of a web page apart, so a WebView can answer them with nothing.
 */
public class ADFilterTool {

    private static final String[] AD_HOSTS = {"doubleclick.net", "googlesyndication.com", "googleadservices.com", "pos.baidu.com", "cpro.baidustatic.com"};

    public static boolean hasAd(Context context, String url) {
        for (String host : AD_HOSTS) {
            if (url.contains(host)) {
                return true;
            }
        }
        return false;
    }
}
