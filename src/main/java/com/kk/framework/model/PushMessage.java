package com.kk.framework.model;

/**
 * A push message: action 2 ends the login, others are shown as a notification.
 */
public class PushMessage {

    private int action;
    private String title;
    private String content;

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
