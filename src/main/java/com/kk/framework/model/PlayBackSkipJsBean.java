package com.kk.framework.model;

/**
 * Tells the whiteboard page to jump to a time of the recorded class.
 */
public class PlayBackSkipJsBean {

    private String cmd;
    private Payload payload = new Payload();

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Payload getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "PlayBackSkipJsBean{cmd=" + cmd + ", timeStamp=" + payload.timeStamp + '}';
    }

    public static class Payload {
        private long timeStamp;

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
