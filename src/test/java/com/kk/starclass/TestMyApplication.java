package com.kk.starclass;

import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.util.Setting;

import java.lang.reflect.Field;

/**
 * The application Robolectric runs in tests: the process-wide singletons are made anew for each
 * test, as a new process would, before the app starts.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        reset(StorageUtil.class, "mInstance", null);
        reset(StorageUtil.class, "mInited", false);
        reset(Setting.class, "INSTANCE", null);
        reset(Setting.class, "token", null);
        reset(Setting.class, "userId", 0L);
        reset(Setting.class, "tokenTime", 0L);
        reset(KKRetrofitClient.class, "mInstance", null);
        super.onCreate();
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
