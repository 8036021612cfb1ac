/*
 * Full-screen dialog that loops a recorded video on a SurfaceView and offers to save it to the
 * device's video collection or share the file through UMeng's ShareAction. onCreate sizes the
 * window, wires the buttons and surface callbacks in initView, registers the dialog as its own
 * dismiss listener and builds the Mp4Player in initPlayer. Playback then follows the surface
 * lifecycle: it prepares or resumes when the surface appears and pauses when it goes. Closing asks
 * for confirmation through a MessageDialog, and any dismissal forwards to the caller's listener
 * and destroys the player.
 */
package com.kk.starclass.ui.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.starclass.R;
import com.kk.starclass.util.Mp4Player;
import com.kk.starclass.util.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class RecordShareOptionDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private TextView save;
    private TextView share;
    private ImageView close;
    private String fileUrl;
    private int periodId;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
            }
        }
    };

    private Context context;
    private UMWeb web;
    private static final int SHARE_TYPE_SAVE_LOCAL = 0;
    private static final int SHARE_TYPE_SHARE = 1;
    private static final int SHARE_TYPE_SAVE_AND_SHARE = 2;

    private int shareType = -1;
    private MessageDialog closeDialog;
    private String videoFilePath;
    private Mp4Player mp4Player;
    private SurfaceView surfaceView;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * videoFilePath is the playback source and also the file that save and share act on. context
     * is cast to Activity when sharing, so it must be an Activity.
     */
    public RecordShareOptionDialog(@NonNull Context context, String videoFilePath, int periodId) {
        super(context, R.style.transparentDialogTheme);
        this.context = context;
        this.videoFilePath = videoFilePath;
        this.periodId = periodId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        setContentView(R.layout.record_option_dialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_anim_style);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // FLAG_FULLSCREEN is passed as both the value and the mask, so only that flag changes and
        // the status bar is hidden while the dialog is up.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        // Registers on the base class directly, because this class's own setOnDismissListener only
        // stores the caller's listener; onDismiss then calls that listener itself.
        super.setOnDismissListener(this);

        initPlayer();
    }

    /**
     * onPrepared starts playback and onCompletion restarts it, so the preview loops until the
     * player is destroyed; the other callbacks do nothing.
     */
    private void initPlayer() {
        mp4Player = new Mp4Player();
        mp4Player.setSourceUrl(videoFilePath);
        mp4Player.setPlayListener(new Mp4Player.PlayListener() {
            @Override
            public void onPrepared() {
                mp4Player.start();
            }

            @Override
            public void onPreparing() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onStoped() {

            }

            @Override
            public void onCompletion() {
                mp4Player.start();
            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onSeekComplete() {

            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void initView() {
        save = (TextView) findViewById(R.id.save);
        share = (TextView) findViewById(R.id.share);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        close = (ImageView) findViewById(R.id.record_close);
        close.setOnClickListener(v -> {
            // A new confirmation dialog is created on each tap. Confirming dismisses this dialog,
            // while cancel, having no listener, only closes the confirmation.
            closeDialog = new MessageDialog(context);
            closeDialog.setMessage(R.string.record_close_tip);
            closeDialog.setLeftButton(R.string.app_sure, view -> dismiss());
            closeDialog.setRightButton(R.string.app_cancel, null);
            closeDialog.show();
        });
        save.setOnClickListener(v -> {
            insertVideoAndNotify();
            Util.showToast(R.string.update_success);
        });
        // Sends the video file itself, not a link, to the SHARE_MEDIA.WEIXIN platform; errors and
        // cancellations come back through shareListener.
        share.setOnClickListener(v -> new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .withFile(new File(videoFilePath)).setCallback(shareListener).share());

        // The empty listener makes the root clickable, so taps on its empty areas are handled by
        // it.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d("RecordShareOptionDialog", ">> surfaceCreated");
                // The player gets the surface before it prepares or resumes. From Idle or Stop it
                // prepares, and onPrepared then starts it; any other state resumes with start. The
                // callback dereferences mp4Player, which initPlayer creates later in the same
                // onCreate.
                mp4Player.setDisplay(holder);
                if (mp4Player.getState() == Mp4Player.State.Idle || mp4Player.getState() == Mp4Player.State.Stop) {
                    mp4Player.prepare();
                } else {
                    mp4Player.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d("RecordShareOptionDialog", ">> surfaceChanged ");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d("RecordShareOptionDialog", ">> surfaceDestroyed ");
                // Playback pauses while there is no surface to draw on.
                mp4Player.pause();
            }
        });
    }


    private void insertVideoAndNotify() {
        File videoFile = new File(this.videoFilePath);
        ContentResolver resolver = context.getContentResolver();
        // 视频的插入
        ContentValues values = getVideoContentValues(context, videoFile, System.currentTimeMillis());
        // Inserts a row describing the file at its current path. For a file /sdcard/rec.mp4 the
        // title and display name are both rec.mp4, and the size is the file's length in bytes at
        // the moment of saving.
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * time is written unchanged as the taken, modified and added dates.
     */
    private ContentValues getVideoContentValues(Context context, File videoFile, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, videoFile.length()); // 视频的文件大小
        return values;
    }

    @Override
    public void onBackPressed() {
        // Back never closes this dialog directly. With no confirmation dialog yet, or one that is
        // hidden, it acts like tapping close and opens a new confirmation; while one is showing,
        // back only dismisses that one.
        if (closeDialog == null) {
            if (close != null) close.performClick();
        } else if (closeDialog.isShowing()) {
            closeDialog.dismiss();
        } else {
            if (close != null) close.performClick();
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancellations each show a toast; start and success are ignored.
            Util.showToast(R.string.share_error);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.showToast(R.string.share_cancle);
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the player is released. Showing the same instance
        // again would not rebuild the player, since initPlayer runs only from onCreate, which a
        // Dialog calls once.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);

        if (mp4Player != null) mp4Player.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    public interface ShareGetCallback {
        public void onGetted(String fileUrl);

        public void onGetted(int periodId, int commentType, String fileUrl);
    }

}
