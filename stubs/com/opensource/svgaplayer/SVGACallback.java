package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's callback (the SVGA animation library is not served here): what an
 * animation reports while it plays.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
