package com.kk.framework.model;

/**
 * A command sent by a web page through its JS bridge.
 */
public class CommonMessageVO {

    private String cmd;

    public String getCmd() {
        return cmd;
    }
}
