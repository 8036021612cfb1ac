package com.kk.framework.util;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device identity for the servers.
 */
public class DeviceUtils {

    /**
     * The MAC address of wlan0 as "aa:bb:...", or the Android id where the MAC cannot be read.
     */
    public static String getMacid(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equals(nif.getName()) && mac != null && mac.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return builder.toString();
                }
            }
        } catch (SocketException ignored) {
            // no readable interface: fall back to the Android id
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
