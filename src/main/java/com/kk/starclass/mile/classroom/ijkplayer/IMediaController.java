/*
 * Declares what a video player's on-screen controller offers: showing and hiding it, anchoring it
 * to a view, and binding it to a player.
 */
package com.kk.starclass.mile.classroom.ijkplayer;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show();

    void show(int timeout);

    void showOnce(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl playerControl);
}
