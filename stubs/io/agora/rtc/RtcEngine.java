package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for Agora's RTC engine (a video service that is not rebuilt here). It sends and shows no
 * media: every setting is accepted (0), joining a channel succeeds at once through the handler,
 * and each call is written to the log file, as the SDK writes its own log.
 */
public class RtcEngine {

    private static RtcEngine engine;
    private final IRtcEngineEventHandler handler;
    private String logFile;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    /**
     * Destroys the engine that create made last.
     */
    public static void destroy() {
        if (engine != null) {
            engine.log("destroy");
            engine = null;
        }
    }

    /**
     * A view for a video picture; this stand-in draws none into it.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupLocalVideo(VideoCanvas local) {
        return log("setupLocalVideo " + local.uid);
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return log("muteRemoteAudioStream " + uid + " " + muted);
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return log("muteRemoteVideoStream " + uid + " " + muted);
    }

    public int leaveChannel() {
        return log("leaveChannel");
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return log("setLogFile");
    }

    public int setChannelProfile(int profile) {
        return log("setChannelProfile " + profile);
    }

    public int setClientRole(int role) {
        return log("setClientRole " + role);
    }

    public int enableLocalVideo(boolean enabled) {
        return log("enableLocalVideo " + enabled);
    }

    public int enableVideo() {
        return log("enableVideo");
    }

    public int startPreview() {
        return log("startPreview");
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean speaker) {
        return log("setDefaultAudioRoutetoSpeakerphone " + speaker);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        log("joinChannel " + channelName + " " + uid);
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, uid, 0);
        }
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return log("enableAudioVolumeIndication " + interval + " " + smooth);
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return log("setRemoteVideoStreamType " + uid + " " + streamType);
    }

    private int log(String line) {
        if (logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(line + "\n");
            } catch (IOException ignored) {
                // the log is best effort, as the SDK's own
            }
        }
        return 0;
    }
}
