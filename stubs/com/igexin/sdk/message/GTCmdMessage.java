package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (push needs Getui's servers); the app reads nothing of it.
 */
public class GTCmdMessage {
}
