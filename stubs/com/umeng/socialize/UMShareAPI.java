package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's sign-in entry (WeChat sign-in is a service that is not rebuilt here). No
 * WeChat account is signed in unless {@link #setAccount} gives one; then getPlatformInfo answers
 * with that account's profile (keys such as "name", "unionid", "profile_image_url").
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    static Map<String, String> account;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The profile of the WeChat account signed in on this device, or null for none.
     */
    public static void setAccount(Map<String, String> profile) {
        account = profile;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (account == null) {
            listener.onError(platform, 0, new IllegalStateException("no " + platform + " account on this device"));
        } else {
            listener.onComplete(platform, 0, new HashMap<>(account));
        }
    }
}
