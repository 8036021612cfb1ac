/*
 * Shared constants and global static state for the HTTP layer: build-type names, preference and
 * intent keys, plus mutable static fields that other classes read and write.
 */
package com.kk.starclass.mile.http;

public class BaseConfig {


    public static final String ENV_NAME = "ENV_NAME";

    public static final String BUILDTYPE_DEBUG = "debug";

    public static final String BUILDTYPE_RELEASE = "release";

    public static final String BUILDTYPE_DEPLOY = "predeploy";

    public static final String TOKEN = "TOKEN";

    public static final String ISHASUPDATE = "ISHASUPDATE";

    public static final String IS_FIRST_LOGIN = "is.first.login";

    public static final String INTENT_KEY_HTML_URL = "INTENT_KEY_HTML_URL";
    public static final String INTENT_KEY_HTML_TITLE = "INTENT_KEY_HTML_TITLE";

    /**
     * 是否线上环境
     */
    public static final boolean IS_ONLINE = ("release".equals(BUILDTYPE_RELEASE));

    public static final int PLANT_FORM = 2;

    /**
     * Global holder for the active BaseApiConfig; being static and mutable, the last assignment is
     * what every reader sees.
     */
    public static BaseApiConfig mApiConfig;

    /**
     * 是否在线
     */
    public static boolean isOnline() {
        // IS_ONLINE compares release with BUILDTYPE_RELEASE, which holds release, so this returns
        // true.
        return IS_ONLINE;
    }

    /**
     * APP 更新时 下载用  更新url
     */
    public static String downNewVersionUrl = "";

    public static int playback_tag = 0;
    public static int public_tag = 0;

    public static boolean isPlaybackOver = false;

}
