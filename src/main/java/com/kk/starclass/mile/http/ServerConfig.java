/*
 * Each constant holds one URL or key per server environment, and value picks the one for the
 * current server type. The type is cached in a static field, loaded lazily from Setting, or
 * defaulted to qa for internal channels and release otherwise. setServerType(String) replaces and
 * persists it, and value passes the chosen entry through Setting.atServerHost before returning it.
 */
package com.kk.starclass.mile.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kk.starclass.config.ReleaseConfig;
import com.kk.starclass.util.Setting;

public enum ServerConfig {
    HTTP_SERVER("http://10.0.3.56/talkee/", "http://10.4.4.248/talkee/",
            "http://10.4.5.97/talkee/", "http://api.classhub.example/talkee/"),


    URL_1V1_WB("http://10.0.3.23:1031/",
            "http://10.4.4.143:1042/",
            "http://10.4.5.97:1031/",
            "https://wbload.classhub.example/"),

    WB_PLAYBACK("http://10.0.3.23:1031/playback/",
            "http://10.4.4.143:1042/playback/",
            "http://10.4.5.97:1031/playback/",
            "http://wbload.classhub.example/playback/"),

    HTTP_SERVER_RESTFUL_URL("http://10.0.3.56",
            "http://10.4.4.248",
            "http://10.4.5.97", "http://api.classhub.example"),

    RONG_IM_KEY("YOUR_RONG_IM_TEST_APP_KEY",
            "YOUR_RONG_IM_TEST_APP_KEY",
            "YOUR_RONG_IM_TEST_APP_KEY", "YOUR_RONG_IM_APP_KEY"),

    URL_ACCOUNT_DESTORY("",
            "http://10.4.4.143:3009/accountDeletion/index",
            "http://10.4.5.144:3001/accountDeletion/index","https://mobile.classhub.example/accountDeletion/index");



    public static final int SERVER_TEST = 1;
    public static final int SERVER_QA = 2;
    public static final int SERVER_BETA = 3;
    public static final int SERVER_RELEASE = 4;
    public static final String SERVERTYPE_KEY = "serverType";
    public static final String SERVERTYPE_DEBUG = BaseConfig.BUILDTYPE_DEBUG;
    public static final String SERVERTYPE_QA = "qa";
    public static final String SERVERTYPE_BETA = "beta";
    public static final String SERVERTYPE_RELEASE = BaseConfig.BUILDTYPE_RELEASE;
    private static String serverType;
    private String debug;
    private String release;
    private String qa;
    private String beta;

    /**
     * Arguments come in debug, qa, beta, release order; e.g. with server type beta, HTTP_SERVER
     * returns its third argument.
     */
    ServerConfig(String debugUrl, String qaUrl, String betaUrl, String releaseUrl) {
        debug = debugUrl;
        release = releaseUrl;
        qa = qaUrl;
        beta = betaUrl;
    }

    /**
     * Reads storage only while the cached type is empty; afterwards serverType is non-empty, which
     * keeps the switch in typeValue from receiving null.
     */
    private static void setServerType() {
        // 获取所设置的服务器环境类型
        if (TextUtils.isEmpty(serverType)) {
            // 从持久层读取serverType
            serverType = Setting.getInstance().getString(SERVERTYPE_KEY);
            if (TextUtils.isEmpty(serverType)) {
                if (ReleaseConfig.isInternalChannel()) {
                    serverType = SERVERTYPE_QA;
                } else {
                    serverType = SERVERTYPE_RELEASE;
                }
            }
        }
    }

    public static String getServerType() {
        if (TextUtils.isEmpty(serverType)) {
            setServerType();
        }
        return serverType;
    }

    /**
     * Stores any string unchecked; a value outside the four known types makes typeValue fall back
     * to the channel default. Clients already built in KKTalkeeHttpApi keep their old host until
     * clearHttpMain runs.
     */
    public static void setServerType(String type) {
        serverType = type;
        Setting.getInstance().saveString(SERVERTYPE_KEY, type);
    }

    /**
     * Marked Nullable, so callers must allow a null result from Setting.atServerHost.
     */
    @Nullable
    public String value() {
        return Setting.atServerHost(typeValue());
    }

    private String typeValue() {
        if (TextUtils.isEmpty(serverType)) {
            setServerType();
        }
        switch (serverType) {
            case SERVERTYPE_DEBUG:
                return debug;
            case SERVERTYPE_QA:
                return qa;
            case SERVERTYPE_BETA:
                return beta;
            case SERVERTYPE_RELEASE:
                return release;
            // Unknown types pick qa for internal channels and release otherwise, the same split
            // setServerType() uses when no type is stored.
            default:
                // 未知的环境类型，按渠道选择
                if (ReleaseConfig.isInternalChannel()) {
                    return qa;
                } else {
                    return release;
                }
        }
    }
}
