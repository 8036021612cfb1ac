package io.agora.rtc;

/**
 * Stand-in for Agora's event handler (Agora's video service cannot be had here): what the engine
 * reports; every method does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
