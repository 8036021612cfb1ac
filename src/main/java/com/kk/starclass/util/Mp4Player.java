/*
 * Wraps a single MediaPlayer for playing a video from a URL, keeping its own State and forwarding
 * player events to an optional PlayListener. The expected order is setSourceUrl, then setDisplay,
 * then prepare. Preparation is asynchronous: onPrepared either starts playback or, when
 * setPlayStart gave a position, seeks there and lets onSeekComplete start it. start and stop check
 * the tracked state before calling the player, and the player callbacks update that state again.
 * destroy or release frees the player, and this instance cannot be used again afterwards.
 */
package com.kk.starclass.util;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Func: mp4播放类
 */
public class Mp4Player implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "Mp4Player";
    private String url;
    private MediaPlayer mediaPlayer;
    private PlayListener playListener;
    /**
     * The duration is cached in onPrepared and stays 0 until the first preparation finishes.
     */
    private int duration;

    /**
     * Start offset in milliseconds for the next preparation; it is used once and then cleared in
     * onPrepared.
     */
    private int playStart;

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public interface PlayListener {
        void onCompletion(); //播放完成

        void onSeekComplete(); //拖动完成

        void onPrepared(); //可以播放

        void onError(int what, int cause); //出错

        void onStarted(); //开始

        void onPaused(); //暂停

        void onStoped(); //停止

        void onPreparing(); //准备中

        void onBufferingUpdate(int percent); //缓冲中
    }

    /**
     * 播放器状态
     */
    public enum State {
        Idle,
        Preparing,
        Prepared,
        Playing,
        Paused,
        Stop,
        Completed,
        Error,
        End,;
    }

    /**
     * The state is tracked here because MediaPlayer does not expose its own state. It decides
     * which calls start and stop accept.
     */
    private State state = State.Idle;

    public Mp4Player() {
        init();
    }

    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);

    }

    /**
     * 停止和释放
     */
    public void destroy() {
        // Unlike release, this leaves the tracked state as it is, and it drops the listener so no
        // further callbacks reach it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.playListener = null;
    }

    public void setPlayStart(int pos) {
        Log.d(TAG, "setPlayStart = " + pos);
        this.playStart = pos;
    }

    public boolean setSourceUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        // When the url matches the current source, the method returns true without touching the
        // player, so repeated calls with one url do not set the data source again.
        if (this.url != null && this.url.equals(url)) {
            return true;
        }

        Log.d(TAG, "setSourceUrl = " + url);

        this.url = url;


        try {
            mediaPlayer.setDataSource(url);
            final State oldState = this.state;
            this.state = State.Idle;
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // No source was set, so the same url may be tried again.
        this.url = null;
        return false;
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);

    }

    public State getState() {
        return this.state;
    }

    public boolean start() {
        // Only a prepared, paused or completed player may start. From any other state, or if the
        // player throws, the method returns false and the state is unchanged.
        if (state == State.Paused || state == State.Completed || state == State.Prepared) {
            try {

                mediaPlayer.start();
                state = State.Playing;
                Log.d(TAG, "onStarted");
                if (this.playListener != null) {
                    this.playListener.onStarted();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "start failed");
        return false;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * There is no state check here; any failure the player throws comes back as false.
     */
    public boolean seekTo(int msec) {
        try {
            Log.d(TAG, "seekTo " + msec);
            this.mediaPlayer.seekTo(msec);
            Log.d(TAG, "seekTo ok");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "seekTo failed");
        return false;
    }

    public boolean isPlaying() {
        return state == State.Playing;
    }


    public boolean pause() {
        // If the player is already paused, the method returns true without calling the player or
        // the listener.
        if (state == State.Paused)
            return true;
        try {
            this.mediaPlayer.pause();
            this.state = State.Paused;
            Log.d(TAG, "pause ok");
            if (this.playListener != null) {
                this.playListener.onPaused();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "pause failed");
        return false;
    }

    // 异步准备
    public boolean prepare() {
        try {
            // The state becomes Preparing only after prepareAsync has returned; the Prepared state
            // comes later from onPrepared.
            this.mediaPlayer.prepareAsync();
            this.state = State.Preparing;
            if (this.playListener != null) {
                this.playListener.onPreparing();
            }

            Log.d(TAG, "prepare ok");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "prepare failed");
        return false;
    }


    public boolean stop() {
        if (state == State.Prepared || state == State.Playing || state == State.Paused || state == State.Completed) {
            try {
                mediaPlayer.stop();
                this.state = State.Stop;
                // Clearing the url lets setSourceUrl accept the same address again instead of
                // returning early.
                this.url = null;
                Log.d(TAG, "stop ok");
                if (this.playListener != null) {
                    this.playListener.onStoped();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "stop failed");
            return false;
        }
        return false;
    }

    public boolean release() {
        Log.d(TAG, " >> release ");
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The state becomes End even when release threw, and the result is false either way.
        state = State.End;
        return false;

    }

    public boolean reset() {
        try {
            mediaPlayer.reset();
            final State oldState = this.state;
            this.state = State.Idle;
            Log.d(TAG, "reset ok");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "reset failed");
        return false;
    }

    public int getCurrentPosition() {

        return this.mediaPlayer.getCurrentPosition();

    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        if (this.playListener != null) {
            this.playListener.onBufferingUpdate(i);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Log.d(TAG, ">>>onSeekComplete : " + state);
        // 未播放完成时，拖动结束后继续播放
        if (state != State.Completed) {
            // A seek made while paused therefore resumes playback too. This is also where the
            // playStart seek from onPrepared starts playing.
            mediaPlayer.start();
            state = State.Playing;
        }
        if (this.playListener != null) {
            this.playListener.onSeekComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, ">>>onPrepared ");
        state = State.Prepared;

        // The duration is read here because it is only valid once the player is prepared. The
        // listener is told before playback begins, while the state is still Prepared.
        duration = mediaPlayer.getDuration();
        if (this.playListener != null) {
            this.playListener.onPrepared();
        }

        if (playStart > 0) {
            // For example, setPlayStart(5000) before prepare makes this seek to 5 seconds.
            // Clearing playStart keeps a later prepare from seeking again.
            seekTo(playStart);
            playStart = 0;
        } else {
            start();
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        Log.d(TAG, ">>>onInfo : " + i + " , " + i1);
        // Returning false marks the info event as not handled; it is only logged.
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e(TAG, ">>>onError : " + i + " , " + i1);
        this.state = State.Error;
        if (this.playListener != null) {
            this.playListener.onError(i, i1);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(TAG, ">>>onMp3Completion ");
        // 暂停状态下忽略完成回调
        if (state == State.Paused)
            return;
        this.state = State.Completed;
        if (this.playListener != null) {
            this.playListener.onCompletion();
        }
    }
}
