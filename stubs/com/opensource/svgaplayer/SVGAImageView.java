package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SVGAPlayer's animation view (the library is not served here). It draws no
 * animation: each loop lasts {@link #LOOP_MILLIS}, ends with onRepeat while loops remain and with
 * onFinished after the last one; loops of 0 or less repeat until stopped. The loops run on a handler
 * of its own, so a stop holds whether the view is in a window or not.
 */
public class SVGAImageView extends ImageView {

    public static final long LOOP_MILLIS = 1000;

    public enum FillMode {
        Backward, Forward
    }

    private SVGACallback callback;
    private int loops = 1;
    private int played;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            played++;
            if (loops > 0 && played >= loops) {
                stopAnimation();
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                if (callback != null) {
                    callback.onRepeat();
                }
                handler.postDelayed(this, LOOP_MILLIS);
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        handler.removeCallbacks(loopEnd);
        played = 0;
        handler.postDelayed(loopEnd, LOOP_MILLIS);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(loopEnd);
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }
}
