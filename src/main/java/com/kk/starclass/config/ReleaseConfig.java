/*
 * Holds the install channel as process-wide static integers, which initChannel fills from the
 * string that ChannelReaderUtil returns. Until initChannel succeeds, both values stay 0, and
 * isInternalChannel treats 0 as the internal channel.
 */
package com.kk.starclass.config;

import android.content.Context;
import android.util.Log;

import com.leon.channel.helper.ChannelReaderUtil;

public class ReleaseConfig {

    private static int CHANNEL;
    /**
     * Stays 0 unless the channel suffix ends with .sf; in that case it copies the parsed channel.
     */
    private static int CHANNEL_SF;
    private static final int CHANNEL_DEF = 0;

    public static int getChannel() {
        return CHANNEL;
    }

    public static void setChannel(int channel) {
        CHANNEL = channel;
    }

    public static boolean isInternalChannel(){
        return CHANNEL == CHANNEL_DEF;
    }

    /**
     * 销售渠道
     * @return
     */
    public static int getChannelSF() {
        return CHANNEL_SF;
    }

    private static void setChannelSF(int channelSF) {
        CHANNEL_SF = channelSF;
    }


    public static void initChannel(Context context){
        try {
            String channelString = ChannelReaderUtil.getChannel(context);

            if(channelString != null){
                // Expects a form like "123-abc.sf": the first part becomes the channel (123) and,
                // with the .sf ending, also the sales channel. Without a '-', the channel is still
                // set, then channels[1] throws and the catch leaves the sales channel at 0. A
                // non-numeric first part leaves both values unchanged.
                String[] channels = channelString.split("-");
                setChannel(Integer.parseInt(channels[0]));
                if (channels[1].endsWith(".sf")) {
                    setChannelSF(getChannel());
                }
            }

            Log.d("---", "--------> CHANNEL = " + getChannel());
        } catch (Exception e) {

        }
    }

}
