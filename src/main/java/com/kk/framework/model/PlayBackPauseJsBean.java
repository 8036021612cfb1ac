package com.kk.framework.model;

/**
 * Tells the whiteboard page that the recorded class is paused (1) or playing (0).
 */
public class PlayBackPauseJsBean {

    private String cmd;
    private Payload payload = new Payload();

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private int paused;

        public void setPaused(int paused) {
            this.paused = paused;
        }
    }
}
