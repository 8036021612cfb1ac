package com.kk.framework.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The image an APNG shows: its default frame, which every PNG decoder reads.
 */
public class ApngDrawable extends BitmapDrawable {

    public ApngDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
