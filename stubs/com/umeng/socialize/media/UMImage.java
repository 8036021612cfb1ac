package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's share image (Umeng cannot be had here): an image resource.
 */
public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
