/*
 * Maps each endpoint to one address per environment and chooses among them by a process-wide
 * server type. The type is resolved on first use: a value saved in Setting wins; otherwise
 * internal-channel builds get qa and all others get release. value, getName and isRelease all read
 * that cached type, and setServerType saves a new type that switches every constant at once. A
 * first read before ReleaseConfig.initChannel sees channel 0 and caches qa for the rest of the
 * process.
 */
package com.kk.starclass.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kk.starclass.config.ReleaseConfig;
import com.kk.starclass.util.Setting;

public enum ServerConfig {

    HTTP_SERVER("http://10.4.3.232:10099",
            "http://10.4.4.140:10099",
            "https://mp-apigateway.example",
            "http://10.4.5.97:1588/"),
    /**
     * Built with three addresses, so its beta address is the debug one.
     */
    URL_GO_TALKEE(
            "http://mobile.example/leadreg#/index?channel=40075",
            "http://mobile.example/leadreg#/index?channel=40075",
            "https://mobile.example/leadreg#/index?channel=40075"),

    URL_SERVICE_TERM("https://mobile.example/userloginprotocol",
            "https://mobile.example/userloginprotocol",
            "https://mobile.example/userloginprotocol"),

    /**
     * The debug address is empty, so the debug type resolves to an empty address for this entry.
     */
    URL_ACCOUNT_DESTORY("",
            "http://10.4.4.143:3009/accountDeletion/index",
            "https://mobile.example/accountDeletion/index",
            "http://10.4.5.144:3001/accountDeletion/index"),

    URL_PRE_VIEW("http://10.0.27.80:3009/planetLesson/preLesson",
            "http://10.4.4.143:3009/planetLesson/preLesson",
            "https://mobile.example/planetLesson/preLesson",
            "http://10.4.5.144:3001/planetLesson/preLesson");


    public static final String SERVERTYPE_BETA = "beta";
    public static final String SERVERTYPE_DEBUG = "debug";
    public static final String SERVERTYPE_RELEASE = "release";
    public static final String SERVERTYPE_QA = "qa";
    public static final String SERVERTYPE_KEY = "serverType";

    private String debug;
    private String qa;
    private String release;
    private String beta;

    /**
     * Cached for the whole process and shared by all constants; it stays empty until the first
     * lookup or a call to setServerType.
     */
    private static String serverType;

    ServerConfig(String debug, String qa, String release) {

        this.debug = debug;
        this.qa = qa;
        this.release = release;
        // Copies debug so that three-address constants still return an address for the beta type.
        this.beta = debug;
    }

    ServerConfig(String debug, String qa, String release, String beta) {

        this.debug = debug;
        this.qa = qa;
        this.release = release;
        this.beta = beta;
    }

    /**
     * 初次使用时先读取储存过的服务器类型，
     * 没有储存过则内部渠道默认是qa服务器类型，其他渠道默认是release服务器类型。
     */
    private static void setServerType() {
        if (TextUtils.isEmpty(serverType)) {
            // Only an empty cache leads to the stored lookup, so the saved value is read once per
            // process unless the cache is emptied again.
            serverType = Setting.getInstance().getString(SERVERTYPE_KEY);
            if (TextUtils.isEmpty(serverType))
                serverType = ReleaseConfig.isInternalChannel() ? SERVERTYPE_QA : SERVERTYPE_RELEASE;
        }
    }

    public static String getServerType() {
        if (TextUtils.isEmpty(serverType))
            setServerType();

        return serverType;
    }

    public static void setServerType(String server) {
        // Updates the cache and the stored value together, so the new type applies at once and
        // again after a restart.
        serverType = server;
        Setting.getInstance().saveString(SERVERTYPE_KEY, server);
    }

    @Nullable
    public String value() {
        return Setting.atServerHost(typeValue());
    }

    private String typeValue() {

        if (TextUtils.isEmpty(serverType))
            setServerType();

        // A stored type other than the four constants falls to default and picks qa or release by
        // channel, just as on a fresh install.
        switch (serverType) {
            case SERVERTYPE_BETA:
                return beta;
            case SERVERTYPE_RELEASE:
                return release;
            case SERVERTYPE_QA:
                return qa;
            case SERVERTYPE_DEBUG:
                return debug;
            default:
                return ReleaseConfig.isInternalChannel() ? qa : release;
        }
    }

    public String getName() {
        if (TextUtils.isEmpty(serverType))
            setServerType();

        // Returns a display name for the resolved type, shown as production for release and as
        // development for debug.
        switch (serverType) {
            case SERVERTYPE_BETA:
                return "beta";
            case SERVERTYPE_RELEASE:
                return "production";
            case SERVERTYPE_QA:
                return "qa";
            case SERVERTYPE_DEBUG:
                return "development";
            default:
                return ReleaseConfig.isInternalChannel() ? "qa" : "production";
        }
    }

    public static boolean isRelease() {
        if (TextUtils.isEmpty(serverType))
            setServerType();

        // True only for the exact release type; an unknown stored type that falls back to release
        // in typeValue still answers false here.
        return SERVERTYPE_RELEASE.equals(serverType);
    }
}
