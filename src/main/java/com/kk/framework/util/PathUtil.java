package com.kk.framework.util;

import com.kk.framework.config.Constant;

/**
 * Cache folders beside those of {@link Constant}.
 */
public class PathUtil {
    //录屏视频目录
    public static String APP_VIDEO_CACHE_PATH = Constant.APP_CACHE_PATH + "/video/";
}
