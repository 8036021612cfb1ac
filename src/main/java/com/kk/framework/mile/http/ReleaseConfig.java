/*
 * Keeps process-wide static settings: fixed product, app and platform ids, a settable channel and
 * secondary channel, a playback-ended flag, and the app version. The channel starts at 10010, so
 * until setChannel stores another value, isInternalChannel returns true and isOnline returns
 * false.
 */
package com.kk.framework.mile.http;

import com.kk.framework.core.FrameWorkManager;
import com.kk.starclass.util.DeviceInfo;

//部分配置信息
public class ReleaseConfig {
    public static final int PRODUCT_ID = 1;
    //1:declare identity is KK
    public static final int APPID = 1;
    //通用渠道号，线上一般用该值
    private static final int CHANNEL_DEF = 10010;
    public static final int PLANT_FORM = 2;
    public static boolean isPlaybackOver = false;//回放结束
    public static boolean isOnline(){
        return !isInternalChannel();
    }

    public static String getAppVersion() {
        return DeviceInfo.getVersionName(FrameWorkManager.getApplication());
    }
    /**
     * channel是渠道
     * 默认为CHANNEL_DEF
     */
    private static int channel = CHANNEL_DEF;
    private static int channelSf = 0;

    public static int getChannel() {
        return channel;
    }
    public static void setChannel(int chan) {
        channel = chan;
    }
    public static int getChannelSF() {
        return channelSf;
    }
    public static void setChannelSF(int chan) {
        channelSf = chan;
    }
    public static boolean isInternalChannel() {
        // Only an exact match counts. For example, setChannel(10011) makes this return false and
        // isOnline return true. channelSf plays no part here.
        if(channel == CHANNEL_DEF) {
            return true;
        } else {
            return false;
        }
    }
}
