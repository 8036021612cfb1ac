package com.kk.framework.apng.assist;

import com.kk.framework.apng.ApngDrawable;

/**
 * Hears when an APNG starts, repeats and ends; each method does nothing unless overridden.
 */
public class ApngListener {

    public void onAnimationStart(ApngDrawable drawable) {
    }

    public void onAnimationRepeat(ApngDrawable drawable) {
    }

    public void onAnimationEnd(ApngDrawable drawable) {
    }
}
