package com.leon.channel.helper;

import android.content.Context;

/**
 * Stand-in for the VasDolly channel reader (not served here). A channel is written into a signed
 * apk when it is packaged; this build writes none, so there is no channel to read.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
