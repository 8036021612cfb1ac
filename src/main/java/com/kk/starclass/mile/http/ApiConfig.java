/*
 * Supplies the HTTP layer's request settings as a BaseApiConfig: entrance URL, channel code, app
 * version, stored token and app key. getUrl recomputes envURL through setUrl on every call,
 * choosing among fixed entrance URLs by the build-type constants and the online flag taken from
 * BaseConfig at construction. The whiteboard URLs instead come from ServerConfig for the current
 * server type.
 */
package com.kk.starclass.mile.http;

import android.content.Context;

import com.kk.starclass.util.DeviceInfo;
import com.kk.starclass.util.SharedPreferencesUtil;

public class ApiConfig extends BaseApiConfig {
    /**
     * Filled only once setUrl has run, so readers should go through getUrl rather than read it
     * directly.
     */
    public String envURL;
    private Context mContext;
    /**
     * 渠道 ： 官方渠道
     */
    private static final String GUANFANGQUDAO = "10000";
    /**
     * 应用市场
     */
    private static final String YINGYONGSHICHANG = "10001";
    /**
     * 联想商店
     */
    private static final String LIANXIANG = "10002";
    /**
     * 豌豆荚
     */
    private static final String WANDOUJIA = "10003";
    /**
     * 木蚂蚁
     */
    private static final String MUMAYI = "10004";
    /**
     * 金立
     */
    private static final String JINLI = "10005";
    /**
     * 搜狗
     */
    private static final String SOUGOU = "10006";
    /**
     * Vivo
     */
    private static final String VIVO = "10007";
    /**
     * 应用宝
     */
    private static final String YINGYONGBAO = "10008";
    /**
     * Oppo
     */
    private static final String OPPO = "10009";
    /**
     * 应用汇
     */
    private static final String YINGYONGHUI = "10010";
    /**
     * 安智
     */
    private static final String ANZHI = "10011";
    /**
     * 360
     */
    private static final String _360 = "10012";
    /**
     * 小米
     */
    private static final String XIAOMI = "10013";
    /**
     * 百度
     */
    private static final String BAIDU = "10014";
    /**
     * 乐视
     */
    private static final String LESHI = "10015";
    /**
     * 智会云
     */
    private static final String ZHIHUIYUN = "10016";
    /**
     * 魅族
     */
    private static final String MEIZU = "10017";
    /**
     * Copied once from BaseConfig when the object is created.
     */
    private boolean isOnline = BaseConfig.isOnline();


    public ApiConfig(Context context) {
        mContext = context;
    }


    /**
     * Compares the literal debug with BUILDTYPE_RELEASE, which holds release, so the first branch
     * is not taken and getServerAddress decides the URL.
     */
    @Override
    public void setUrl() {
        if ("debug".equals(BaseConfig.BUILDTYPE_RELEASE)) {
            if (ServerConfig.getServerType().equals(BaseConfig.BUILDTYPE_RELEASE)) {
                envURL = "http://api.classhub.example:8080/talkee/entrance?parameter=";
            } else {
                getServerAddress();
            }
        } else {
            getServerAddress();
        }
    }


    /**
     * The context argument is unused; the URL depends only on the current ServerConfig server
     * type.
     */
    public static String getWhiteBoardAuditUrl(Context context) {
        String url = ServerConfig.URL_1V1_WB.value();
        return url;
    }

    public static String getWhiteBoardUrl(Context context) {
        String url = ServerConfig.WB_PLAYBACK.value();
        return url;
    }


    /**
     * isOnline is true as BaseConfig defines IS_ONLINE, so the public entrance URL is chosen; the
     * offline branch repeats the same debug test as setUrl.
     */
    private void getServerAddress() {
        if (!isOnline) {
            if ("debug".equals(BaseConfig.BUILDTYPE_RELEASE)) {
                envURL = "http://10.0.3.56:9090/talkee/entrance?parameter=";
            } else {
                envURL = "http://api.classhub.example:8080/talkee/entrance?parameter=";
            }
        } else {
            envURL = "http://api.classhub.example:8080/talkee/entrance?parameter=";
        }

    }


    @Override
    public String getUrl() {
        setUrl();
        return envURL;
    }

    /**
     * Returns a distribution channel code. Each test compares the literal release with a channel
     * name, so none matches and YINGYONGSHICHANG, 10001, is returned.
     */
    @Override
    public String getOsVersion() {
        String channel;
        if ("release".equals("lianxiang")){
            channel = LIANXIANG;
        }else if ("release".equals("wandoujia")){
            channel = WANDOUJIA;
        }else if ("release".equals("mumayi")){
            channel = MUMAYI;
        }else if ("release".equals("jinli")){
            channel = JINLI;
        }else if ("release".equals("sougou")){
            channel = SOUGOU;
        }else if ("release".equals("vivo")){
            channel = VIVO;
        }else if ("release".equals("yingyongbao")){
            channel = YINGYONGBAO;
        }else if ("release".equals("oppo")){
            channel = OPPO;
        }else if ("release".equals("yingyonghui")){
            channel = YINGYONGHUI;
        }else if ("release".equals("anzhi")){
            channel = ANZHI;
        }else if ("release".equals("_360")){
            channel = _360;
        }else if ("release".equals("xiaomi")){
            channel = XIAOMI;
        }else if ("release".equals("baidu")){
            channel = BAIDU;
        }else if ("release".equals("leshi")){
            channel = LESHI;
        }else if ("release".equals("zhihuiyun")){
            channel = ZHIHUIYUN;
        }else if ("release".equals("meizu")){
            channel = MEIZU;
        }else {
            channel = YINGYONGSHICHANG;
        }
        return channel;
    }

    @Override
    public String getAppVersion() {
        return DeviceInfo.getVersionName(mContext);
    }

    /**
     * Reads the token saved under BaseConfig.TOKEN, with an empty string when none is stored.
     */
    @Override
    public String getToken() {
        return SharedPreferencesUtil.getString(mContext, BaseConfig.TOKEN, "");
    }

    @Override
    public String getAppKey() {
        return "com.kk.library";
    }

    @Override
    public boolean isDebug() {
        return true;
    }
}
