package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's platform names (Umeng share and WeChat sign-in need their services and app
 * keys, which cannot be had here).
 */
public enum SHARE_MEDIA {
    WEIXIN
}
