package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/**
 * Stand-in for GSYVideoPlayer's player view (the player and its native decoders are not served
 * here). It decodes nothing: it keeps the position of the set-up video as time passes while
 * playing, and reports it every {@link #PROGRESS_MILLIS}. The length of a video is not known
 * without decoding it, so it is reported as {@link Integer#MAX_VALUE}.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    public static final long PROGRESS_MILLIS = 500;

    private String url;
    private long position;
    private long resumedAt = -1;
    private GSYVideoProgressListener progressListener;
    private final Manager manager = new Manager();
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null) {
                progressListener.onProgress(0, 0, (int) getCurrentPosition(), Integer.MAX_VALUE);
            }
            postDelayed(this, PROGRESS_MILLIS);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        pause();
        this.url = url;
        position = 0;
        return true;
    }

    public void startPlayLogic() {
        position = 0;
        play();
    }

    public void clickStart() {
        if (resumedAt < 0) {
            play();
        } else {
            pause();
        }
    }

    public void onVideoPause() {
        pause();
    }

    public void seekTo(long position) {
        boolean playing = resumedAt >= 0;
        pause();
        this.position = position;
        if (playing) {
            play();
        }
    }

    public long getCurrentPosition() {
        return position + (resumedAt < 0 ? 0 : SystemClock.uptimeMillis() - resumedAt);
    }

    public void release() {
        pause();
        url = null;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public Manager getGSYVideoManager() {
        return manager;
    }

    private void play() {
        if (url != null && resumedAt < 0) {
            resumedAt = SystemClock.uptimeMillis();
            postDelayed(progressTask, PROGRESS_MILLIS);
        }
    }

    private void pause() {
        position = getCurrentPosition();
        resumedAt = -1;
        removeCallbacks(progressTask);
    }

    /**
     * The media player behind the views.
     */
    public class Manager {
        public void releaseMediaPlayer() {
            release();
        }
    }
}
