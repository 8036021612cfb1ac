package io.agora.rtc;

/**
 * Stand-in for Agora's event handler (Agora's video service cannot be had here): what the engine
 * reports; every method does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * The loudness of one speaker, 0 to 255.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
}
