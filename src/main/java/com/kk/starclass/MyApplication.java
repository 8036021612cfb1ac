package com.kk.starclass;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.kk.framework.config.Constant;
import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.config.ReleaseConfig;
import com.kk.starclass.http.HeaderInterceptor;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application: sets up the framework, the stored settings, the channel and the business API
 * client at start; what needs the privacy consent starts in {@link #init()}.
 */
public class MyApplication extends MultiDexApplication {

    private static MyApplication sInstance;

    public static MyApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        FrameWorkManager.init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        StorageUtil.init(this);
        ReleaseConfig.initChannel(this);
        KKRetrofitClient.getInstance().init(ServerConfig.HTTP_SERVER.value(), new HeaderInterceptor());
        // Consent given at an earlier start: start now what waits for it.
        if (StorageUtil.getInstance().readBoolean(StorageUtil.KEY_IS_AGREE)) {
            init();
        }
    }

    /**
     * Starts what waits for the privacy consent: the course downloads.
     */
    public static void init() {
        FileDownloader.setup(sInstance);
    }

    /**
     * The server no longer accepts the stored login: it is cleared and the main screen opens with
     * the login page over it. Other requests of that login that fail after it find it ended, so one
     * login page opens.
     */
    public static void tokenExpired() {
        if (TextUtils.isEmpty(Setting.getInstance().getToken())) {
            return;
        }
        Setting.getInstance().clear();
        Intent intent = new Intent(sInstance, MainActivity.class);
        intent.putExtra(Constant.INTENT_KEY_LOGOUT, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sInstance.startActivity(intent);
    }
}
