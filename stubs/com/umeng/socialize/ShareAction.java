package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * Stand-in for Umeng's share (sharing to WeChat is a service that is not rebuilt here). It sends
 * nothing: the listener hears of a share that fails when no WeChat account is signed in on this
 * device ({@link UMShareAPI#setAccount}) or the file is missing, and that succeeds otherwise.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private File file;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (UMShareAPI.account == null) {
            listener.onError(platform, new IllegalStateException("no " + platform + " account on this device"));
        } else if (file == null || !file.isFile()) {
            listener.onError(platform, new IllegalStateException("no file to share"));
        } else {
            listener.onResult(platform);
        }
    }
}
