package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for Agora's video canvas (Agora's video service cannot be had here): the view a user's
 * picture shows in, how it fills the view, and the user.
 */
public class VideoCanvas {

    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
