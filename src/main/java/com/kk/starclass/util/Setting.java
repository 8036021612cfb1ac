/*
 * Keeps login and app settings in the private SharedPreferences file picbook_setting behind a
 * lazily created singleton. Values are stored in one of two forms. saveString and getString hold
 * plain strings, while saveSPData and getSPData hold Java-serialized objects encoded as Base64, so
 * a key must be read back the same way it was written. Token, token time and user id are mirrored
 * in static fields that are checked before preferences. It also fetches remote configuration,
 * keeping one result in an instance map and another in a static JSONObject, both handed to
 * OnConfigMsgCallBack.
 */
package com.kk.starclass.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.mile.model.GetConfigGsonBean;
import com.kk.framework.model.ConfigGsonBean;
import com.kk.framework.model.UserInfoModel;
import com.kk.framework.util.ResourceUtil;
import com.kk.starclass.R;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.mile.http.HttpRequestFormer;
import com.kk.starclass.mile.http.KKTalkeeHttpApi;
import com.kk.starclass.mile.http.KKTalkeeHttpCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Setting {

    private static final String SP_NAME = "picbook_setting";

    /**
     * Plain string, written by saveToken through saveString.
     */
    private static final String KEY_TOKEN = "to";

    /**
     * Serialized Long, written by saveTokenTime through saveLong.
     */
    private static final String KEY_TOKEN_SAVE_TIME = "token_save_time";

    private static final String KEY_USER_ID = "u_id";

    private static final String KEY_IS_GUEST = "is_guest";

    private static final String KEY_PHONE_NUM = "login_phone";

    private static final String KEY_USER_INFO = "u_if";

    private static final String KEY_ACCESS_TOKEN = "a_to";

    private static final String KEY_OPEN_ID = "o_id";

    // 替换服务器地址，如 http://127.0.0.1:8090
    public static final String KEY_SERVER_HOST = "serverHost";

    /**
     * Built on the first getInstance call; the constructor is public too, and every instance opens
     * the same preferences file.
     */
    private static Setting INSTANCE;

    private SharedPreferences mSharedPreferences;
    private UserInfoModel mUserInfo;

    /**
     * Static caches filled by the save methods and lazily by the getters. An empty token or a
     * value of 0 counts as not loaded, so the getters fall back to preferences.
     */
    public static String token;
    public static long tokenTime;
    private static JSONObject configJson = null;
    public static long userId;
    /**
     * Keyed by configKey and refilled wholesale by each successful reqConfig; a later entry
     * overwrites an earlier one with the same key.
     */
    private HashMap<String, ConfigGsonBean.DataBean.ConfigInfoListBean> configMap = new HashMap<>();


    /**
     * synchronized so that concurrent first calls cannot build two instances.
     */
    public synchronized static Setting getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Setting();
        }
        return INSTANCE;
    }

    public Setting() {
        mSharedPreferences = FrameWorkManager.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void saveUserInfo(UserInfoModel userInfo) {
        saveSPData(KEY_USER_INFO, userInfo);
        mUserInfo = userInfo;
    }

    /**
     * Never returns null: on a missing key or a failed read it returns a new empty UserInfoModel,
     * which is cached but not stored.
     */
    public UserInfoModel getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = getSPData(KEY_USER_INFO);
        }
        if (mUserInfo == null) {
            mUserInfo = new UserInfoModel();
        }
        return mUserInfo;
    }

    /**
     * Requests the pictureConfig set, bound to the activity lifecycle, and on success hands the
     * refilled map to the callback. On failure nothing happens and the callback is not called.
     */
    public void reqConfig(RxAppCompatActivity activity, OnConfigMsgCallBack callBack) {
        KKRetrofitClient.getInstance()
                .obtainService(BookApiService.class)
                .getConfig("pictureConfig")
                .compose(RxSchedulers.compose())
                .compose(activity.bindToLifecycle())
                .subscribe(new BaseObserver<ConfigGsonBean>() {
                    @Override
                    protected void onSuccess(ConfigGsonBean result) {
                        configMap.clear();
                        for (ConfigGsonBean.DataBean.ConfigInfoListBean t : result.getData().getConfigInfoList()) {
                            configMap.put(t.getConfigKey(), t);
                        }
                        if (callBack != null) {
                            callBack.onConfigMsgCallBack(configMap);
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                    }
                });

    }

    /**
     * 获取活动配置
     *
     * @param context
     * @param onConfigMsgCallBack
     */
    public static void getConfigInfo(Context context, OnConfigMsgCallBack onConfigMsgCallBack) {
        // configJson acts as a process-wide cache: once it is non-null, later calls answer at once
        // without a request. The callback runs in every branch, with null when nothing has been
        // saved yet.
        if (configJson == null) {
            //调用接口
            KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRestfulConfig(null), new KKTalkeeHttpCallback<GetConfigGsonBean>(GetConfigGsonBean.class) {
                @Override
                protected void onHttpFailure(Throwable throwable, int i) {
                    Util.showToast(context, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    //接口接收错误，不进行存储
                    onConfigMsgCallBack.onConfigMsgCallBack(configJson);
                }

                @Override
                protected void onHttpSuccess(Response response, GetConfigGsonBean result) {
                    // An empty or missing list is treated like a network error: a toast is shown
                    // and configJson keeps its previous value.
                    if (result != null && result.getData() != null && result.getData().getConfigInfoList() != null && result.getData().getConfigInfoList().size() > 0) {
                        //保存活动数据
                        saveConfigInfo(result);
                    } else {
                        Util.showToast(context, ResourceUtil.getString(R.string.net_not_work), Toast.LENGTH_SHORT);
                    }
                    onConfigMsgCallBack.onConfigMsgCallBack(configJson);
                }
            });
        } else {
            onConfigMsgCallBack.onConfigMsgCallBack(configJson);
        }

    }

    /**
     * Flattens the list into configKey to configValue pairs, skipping any pair JSONObject rejects.
     * An empty result clears the cache, so the next getConfigInfo fetches again.
     */
    public static void saveConfigInfo(GetConfigGsonBean result) {
        JSONObject object = new JSONObject();
        if (result != null && result.getData() != null && result.getData().getConfigInfoList() != null && result.getData().getConfigInfoList().size() > 0) {
            for (int i = 0; i < result.getData().getConfigInfoList().size(); i++) {
                try {
                    object.put(result.getData().getConfigInfoList().get(i).getConfigKey(), result.getData().getConfigInfoList().get(i).getConfigValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            configJson = object;
        } else {
            configJson = null;
        }
    }

    public void saveAccessToken(String accessToken) {
        saveString(KEY_ACCESS_TOKEN, accessToken);
    }

    public String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN);
    }

    public void saveOpenId(String openId) {
        saveString(KEY_OPEN_ID, openId);
    }

    public String getOpenId() {
        return getString(KEY_OPEN_ID);
    }

    public void saveToken(String token) {
        Setting.token = token;
        saveString(KEY_TOKEN, token);
    }

    public void saveTokenTime(long tokenTime) {
        Setting.tokenTime = tokenTime;
        saveLong(KEY_TOKEN_SAVE_TIME, tokenTime);
    }

    /**
     * The value is read as a serialized Long, matching saveLong; 0 is returned when neither the
     * field nor preferences hold one.
     */
    public long getTokenTime() {
        if (tokenTime > 0) {
            return tokenTime;
        }

        Long temp = (Long) getSPData(KEY_TOKEN_SAVE_TIME);
        if (temp != null) {
            tokenTime = temp;
            return tokenTime;
        }

        return 0;
    }

    public void saveGuest(boolean isGuest) {
        saveBoolean(KEY_IS_GUEST, isGuest);
    }

    public boolean getGuest() {
        return getBoolean(KEY_IS_GUEST);
    }

    /**
     * An empty cached token falls through to preferences, and the loaded value, possibly "", is
     * cached.
     */
    public String getToken() {

        if (!TextUtils.isEmpty(token)) {
            return token;
        }

        token = getString(KEY_TOKEN);

        return token;
    }

    /**
     * Stored serialized, so getUserID can cast it back to Long.
     */
    public void saveUserID(long userId) {
        Setting.userId = userId;
        saveSPData(KEY_USER_ID, userId);
    }

    public void saveLoginPhoneNum(String phoneNum) {
        saveSPData(KEY_PHONE_NUM, phoneNum);
    }

    public String getLoginPhoneNum() {
        String temp = (String) getSPData(KEY_PHONE_NUM);
        if (!TextUtils.isEmpty(temp)) {
            return temp;
        }
        return "";
    }

    public long getUserID() {

        if (userId > 0) {
            return userId;
        }

        Long temp = (Long) getSPData(KEY_USER_ID);
        if (temp != null) {
            userId = temp;
            return userId;
        }

        return 0;
    }

    public void saveBoolean(String key, boolean value) {
        saveSPData(key, value);
    }

    /**
     * Getters of this kind cast the deserialized object, so the key must have been saved with the
     * matching saver, or a ClassCastException results. A missing key gives false, 0 or 0L.
     */
    public boolean getBoolean(String key) {
        Boolean temp = (Boolean) getSPData(key);
        if (temp != null)
            return temp;
        return false;
    }

    public int getInt(String key) {
        Integer temp = (Integer) getSPData(key);
        if (temp != null)
            return temp;
        return 0;
    }

    /**
     * With serverHost stored, the url's scheme, host and port are replaced by it; otherwise, and
     * for an empty url, the url is returned as it is.
     */
    public static String atServerHost(String url) {
        String serverHost = getInstance().getString(KEY_SERVER_HOST);
        if (TextUtils.isEmpty(serverHost) || TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/?#]*", serverHost);
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        // commit writes synchronously, unlike the apply used by saveSPData and remove.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public void saveInt(String key, int value) {
        saveSPData(key, value);
    }

    public long getLong(String key) {
        Long temp = (Long) getSPData(key);
        if (temp != null)
            return temp;
        return 0L;
    }

    public void saveLong(String key, long value) {
        saveSPData(key, value);
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    public void clear() {

        // Phone number, server host and server type are read before the wipe so they can be
        // restored after it.
        String serverType = ServerConfig.getServerType();
        String phoneNum = getLoginPhoneNum();
        String serverHost = getString(KEY_SERVER_HOST);

        mSharedPreferences.edit().clear().apply();//全部清除

        // Each is re-written in the same form its getter reads: phone serialized, host as a plain
        // string.
        saveLoginPhoneNum(phoneNum);
        saveString(KEY_SERVER_HOST, serverHost);

        // The static caches are reset too; otherwise getToken and getUserID would keep answering
        // from memory.
        mUserInfo = null;
        userId = 0;
        token = "";

        // The saved type is restored in both ServerConfig classes.
        ServerConfig.setServerType(serverType);
        com.kk.starclass.mile.http.ServerConfig.setServerType(serverType);
    }

    /**
     * object must be Serializable. Any failure is printed and the write is skipped.
     */
    private <T> void saveSPData(String key, T object) {

        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 写入对象
            oos.writeObject(object);
            // 将字节流编码成base64的字符串
            String saveData = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            mSharedPreferences.edit().putString(key, saveData).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the key is missing or the stored text cannot be deserialized. Because the
     * cast to T is unchecked, a type mismatch surfaces as a ClassCastException in the caller.
     */
    private <T> T getSPData(String key) {
        String temp = mSharedPreferences.getString(key, null);
        if (temp == null) {
            return null;
        }
        //读取字节
        byte[] base64 = Base64.decode(temp.getBytes(), Base64.DEFAULT);
        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        T saveData = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 从字节流中读取出对象
            saveData = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveData;
    }

    /**
     * Implementers must provide both overloads: getConfigInfo calls the JSONObject one, and
     * reqConfig calls the map one.
     */
    public interface OnConfigMsgCallBack {
        void onConfigMsgCallBack(JSONObject jsonObject);

        void onConfigMsgCallBack(HashMap<String, ConfigGsonBean.DataBean.ConfigInfoListBean> configMap);
    }

}
