/*
 * Records the device screen with microphone audio into an MP4 file, driven by the hosting
 * Activity. requestPermission first asks for storage and microphone permissions, then for
 * screen-capture consent. The Activity must forward onRequestPermissionsResult and
 * onActivityResult here so the flow can continue. On consent, a MediaRecorder is configured and
 * prepared, and a MediaProjection mirrors the screen into a VirtualDisplay that draws onto the
 * recorder's surface; recording then starts. The recorder, display and projection fields are the
 * shared state that destroy, also reached through stop, releases, while RecordListener reports the
 * start and any error codes.
 */
package com.kk.starclass.mile.classroom.record;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.kk.framework.util.PathUtil;
import com.kk.framework.util.PermissionUtils;
import com.kk.framework.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecorder {
    /**
     * Request codes handed to the Activity; the same values must come back through
     * onActivityResult and onRequestPermissionsResult for this class to react.
     */
    public static final int REQUEST_CODE_RECORD = 10;
    public static final int REQUEST_CODE_SDCARD = 11;
    public static final int REQUEST_CODE_MIC = 12;
    public static final int REQUEST_CODE_PERMISSION = 13;

    /**
     * Cast to Activity when requesting permissions and when starting the consent screen, so it
     * must be an Activity for those calls.
     */
    private Context context;
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private String outputFilePath;

    //权限
    private String[] permissionsArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    private RecordListener recordListener;

    /**
     * Fixed pixel length of one recorded side; initMediaRecorder scales the other side from the
     * screen's aspect ratio.
     */
    public static final int RECORD_WIDTH = 540;
    public static final int ERROR_CREATE_FOLDER = 1;
    public static final int ERROR_NO_ENOUGH_SPACE = 2;
    public static final int ERROR_PERMISSION_DENIED = 3;
    public static final int ERROR_INIT_FAILED = 4;
    /**
     * 100 * 1024 * 1024 = 104,857,600, the least usable space getSavePath accepts before
     * recording.
     */
    public static final int MIN_SPACE = 1024 * 1024 * 100; //保证录屏的可用空间大小

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScreenRecorder(Context context) {
        this.context = context;
        mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * True from the moment initPlayer creates the MediaRecorder until destroy sets it back to
     * null, so it can be true before start has been called.
     */
    public boolean isRecording() {
        return mediaRecorder != null;
    }

    /**
     * Collects only the permissions not yet granted. If any are missing they are requested under
     * REQUEST_CODE_PERMISSION and the flow resumes in onRequestPermissionsResult; otherwise the
     * screen-capture consent screen is shown at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestPermission() {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissionsArray) {
            if (!PermissionUtils.permissionChecks(context, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        if(permissionsToRequest.size() > 0) {
            PermissionUtils.permissionChecksRequest(
                    (Activity) context,
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    REQUEST_CODE_PERMISSION);
        } else {
            requestRecordPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestRecordPermission() {
        // The consent dialog's answer arrives in onActivityResult under REQUEST_CODE_RECORD, and
        // its resultCode and data are needed later to obtain the MediaProjection.
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        ((Activity) context).startActivityForResult(captureIntent, REQUEST_CODE_RECORD);
    }

    /**
     * Ignores other request codes. When setup fails, initMediaRecorder has already reported the
     * error, so only the success path starts recording and calls onRecordStart; a refused consent
     * screen is reported as ERROR_PERMISSION_DENIED.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_RECORD) {
            if (resultCode == Activity.RESULT_OK) {
                int errorCode = initMediaRecorder(resultCode, data);
                if(errorCode == 0) {
                    mediaRecorder.start();
                    if(recordListener != null) {
                        recordListener.onRecordStart();
                    }
                    Log.i("KKStarClass", "mediarecorder start");
                }
            } else {
                onError(ERROR_PERMISSION_DENIED);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // An empty result array, as when the request is interrupted, reports nothing;
                // otherwise the first denied permission is logged and ends the check.
                if (grantResults.length > 0) {
                    boolean granted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            Log.e("KKStarClass", permission + " denied");
                            break;
                        }
                    }
                    if(granted) {
                        requestRecordPermission();
                    } else {
                        onError(ERROR_PERMISSION_DENIED);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the file at the latest recording path, if one was set; failures are only printed.
     */
    public void clearOutputFile() {
        if(outputFilePath == null) {
            return;
        }
        try {
            File file = new File(outputFilePath);
            if(file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stop() {
        destroy();
    }

    /**
     * Returns 0 on success or an ERROR_* code. outputFilePath becomes the cache directory string
     * followed by the current millisecond timestamp and .mp4 before the space check, so it is
     * already set when ERROR_NO_ENOUGH_SPACE is returned.
     */
    private int getSavePath(){
        String dir =  PathUtil.APP_VIDEO_CACHE_PATH;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return ERROR_CREATE_FOLDER;
            }
        }
        dir += System.currentTimeMillis();
        dir += ".mp4";

        outputFilePath = dir;

        Log.d("ScreenRecordManager", "freespace=" + Util.getUsableSpace(dirFile));
        if(Util.getUsableSpace(new File(PathUtil.APP_VIDEO_CACHE_PATH)) < MIN_SPACE) {
            return ERROR_NO_ENOUGH_SPACE;
        }

        return 0;
    }

    /**
     * Returns 0 once recorder, projection and virtual display are ready, or the ERROR_* code it
     * has already passed to onError.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private int initMediaRecorder(int resultCode, Intent data) {
        int errorCode = getSavePath();
        if(errorCode != 0) {
            onError(errorCode);
            return errorCode;
        }

        //创建录屏对象 并设置参数
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // landscape becomes true when the 480p profile, or the low-quality profile when 480p is
        // absent, is oriented opposite to the screen, such as a wider-than-tall profile on a
        // portrait screen.
        boolean landscape = false;
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P) || CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW)) {
            CamcorderProfile profile = null;
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            } else {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            }

            if (profile != null && profile.videoFrameWidth > 0 &&
                    ((profile.videoFrameWidth > profile.videoFrameHeight &&
                            displayMetrics.widthPixels < displayMetrics.heightPixels) ||
                            (profile.videoFrameWidth < profile.videoFrameHeight &&
                                    displayMetrics.widthPixels > displayMetrics.heightPixels))) {
                landscape = true;
            }
        }

        int width = RECORD_WIDTH;
        int height = RECORD_WIDTH;

        // Portrait 1080x1920 with landscape false: height = 540*1920/1080 = 960, giving 540x960.
        // Same screen with landscape true: the test fails, so width = 540*1080/1920 = 303, masked
        // to 300, giving 300x540.
        if (landscape ? displayMetrics.widthPixels > displayMetrics.heightPixels : displayMetrics.widthPixels < displayMetrics.heightPixels) {
            height = RECORD_WIDTH * displayMetrics.heightPixels / displayMetrics.widthPixels;
            // Clearing the two low bits rounds down to a multiple of 4, e.g. 303 becomes 300.
            height = height & 0xfffffffc;
        } else {
            width = RECORD_WIDTH * displayMetrics.widthPixels / displayMetrics.heightPixels;
            width = width & 0xfffffffc;
        }

        int dpi = displayMetrics.densityDpi;
        // The recorder must be prepared before its surface is used as the virtual display's
        // target; the projection comes from the consent result passed into onActivityResult.
        if (initPlayer(width, height)) {
            mediaProjection =
                    mediaProjectionManager.getMediaProjection(resultCode, data);
            //关联MediaProjection 和 MediaRecorder
            virtualDisplay =
                    mediaProjection.createVirtualDisplay("ScreenRecorder-display",
                            width, height, dpi,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mediaRecorder.getSurface(), null, null);
        } else {
            onError(ERROR_INIT_FAILED);
            return ERROR_INIT_FAILED;
        }

        return 0;
    }

    /**
     * Builds and prepares mediaRecorder. Returns false only when a step throws IOException; other
     * exceptions from the setters propagate to the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean initPlayer(int width, int height) {
        try {
            mediaRecorder = new MediaRecorder();
            // Sources are set before the output format, and the format before file, size and
            // encoders, the order MediaRecorder requires.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputFilePath);

            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Stereo is tried first, and mono is used if setting two channels throws.
            try {
                mediaRecorder.setAudioChannels(2);
            } catch (Exception e) {
                mediaRecorder.setAudioChannels(1);
            }
            mediaRecorder.setAudioEncodingBitRate(64000);
            mediaRecorder.setAudioSamplingRate(44100);
            // 2048 * 1024 = 2,097,152 bits per second for video, alongside 64 kbps AAC audio at
            // 44.1 kHz and 30 frames per second.
            mediaRecorder.setVideoEncodingBitRate(2048 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    Log.d("mediaRecorder", "what=" + what);
                }
            });
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.d("mediaRecorder", "what=" + what);
                    stop();
                    ScreenRecorder.this.onError(what);
                }
            });


            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void onError(int errorCode) {
        if(recordListener != null) {
            recordListener.onError(errorCode);
        }
    }

    /**
     * Releases in order recorder, virtual display, projection. Each field is null-checked and
     * cleared, so a repeat call only logs.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void destroy() {
        Log.i("KKStarClass", "ScreenRecorder onDestroy");
        if (mediaRecorder != null) {
            // Listeners are detached first so an error raised while stopping does not call stop
            // and destroy again.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);

            // stop throws when nothing was recorded or the recorder never started; the exception
            // is printed and cleanup continues with reset and release.
            try {
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }


    /**
     * onRecordStart follows mediaRecorder.start; onError receives either an ERROR_* constant or a
     * MediaRecorder what code.
     */
    public interface RecordListener {
        void onRecordStart();
        void onError(int errorCode);
    }

}
