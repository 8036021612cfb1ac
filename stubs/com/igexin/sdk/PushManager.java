package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Getui's push manager (push needs Getui's servers). initialize gives this install a
 * client id, and registering the intent service hands that id to it, as the SDK does once it is
 * online. No message arrives by itself: a message is delivered by calling the service's
 * onReceiveMessageData.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<? extends PushService> serviceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (clientId == null) {
            return;
        }
        try {
            serviceClass.newInstance().onReceiveClientId(context, clientId);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
