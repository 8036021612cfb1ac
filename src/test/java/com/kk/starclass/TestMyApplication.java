package com.kk.starclass;

import android.content.Context;

import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.logger.Logger;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.mile.http.KKTalkeeHttpApi;
import com.kk.starclass.server.ClassServer;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The application Robolectric runs in tests and in the start, as on a device: each test gets a fresh replacement
 * server on a free port of 127.0.0.1, stored as serverHost, and the process-wide singletons are made
 * anew, as a new process would, before the app starts.
 */
public class TestMyApplication extends MyApplication {

    private static ClassServer server;

    public static ClassServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        // The virtual machine Android names, which Retrofit reads to hand its answers to the main
        // thread as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        if (server != null) {
            server.stop();
        }
        try {
            server = new ClassServer(0, new File("stubs/server/files"), new File("stubs/server/seed.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("picbook_setting", Context.MODE_PRIVATE).edit()
                .putString(Setting.KEY_SERVER_HOST, "http://127.0.0.1:" + server.port()).commit();
        reset(StorageUtil.class, "mInstance", null);
        reset(StorageUtil.class, "mInited", false);
        reset(Setting.class, "INSTANCE", null);
        reset(Setting.class, "token", null);
        reset(Setting.class, "userId", 0L);
        reset(Setting.class, "tokenTime", 0L);
        reset(Setting.class, "configJson", null);
        reset(com.kk.starclass.http.ServerConfig.class, "serverType", null);
        reset(com.kk.starclass.mile.http.ServerConfig.class, "serverType", null);
        reset(KKRetrofitClient.class, "mInstance", null);
        Logger.clearLogAdapters();
        reset(MainActivity.class, "currentType", 1);
        super.onCreate();
        KKTalkeeHttpApi.clearHttpMain();
    }

    private static void reset(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
