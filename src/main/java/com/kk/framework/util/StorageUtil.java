/*
 * Keeps one process-wide wrapper around the private "setting" SharedPreferences file, built by
 * init and fetched through getInstance, which throws until init has run. Typed commit and read
 * helpers write each value synchronously and read it back with a zero, false or empty default. The
 * login, white-board and stream-control helpers are built on these helpers with fixed or composed
 * keys. The static address helpers never touch the preferences and only reshape strings.
 */
package com.kk.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kk.framework.exception.MustCallException;
import com.kk.framework.model.StudentStreamsControlBean;

import java.util.List;

public class StorageUtil {

    /**
     * Set only by init; getInstance checks this field for null and does not read mInited.
     */
    private static StorageUtil	mInstance;
    private static boolean		mInited;
    private Context				context;
    private SharedPreferences   sharedPreferences;

    public static final String KEY_LOGIN_BEAN = "loginBean";
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_IS_AGREE = "is_agree";
    public static final String KEY_STREAMS_TIP = "streams_tip";
    public static final String APP_CLASS_COURSE_ZIP_PATH = "/class/course";
    public static final String APP_CLASS_ROOM_LOG_PATH = "/class/file/log";
    public static final String APP_WORD_AUDIO_CACHE_PATH = "/class/resources/";

    // 存本地保存的白板资源文件夹路径
    private static final String KEY_WB_PATH = "white_board_path";
    // 存课程白板资源包
    private static final String KEY_WB_ZIP_PATH = "white_board_zip_path";

    private StorageUtil(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call with a non-null context builds the instance; later calls keep the
     * existing one, whatever context they pass. A null context throws even after initialisation,
     * because that check comes first.
     */
    public static void init(Context context) {
        if (context == null)
            throw new NullPointerException("ctx null");
        if (!mInited) {
            mInstance = new StorageUtil(context);
            mInited = true;
        }
    }

    public static StorageUtil getInstance() {
        if (mInstance == null)
            throw new MustCallException("init()", StorageUtil.class);
        return mInstance;
    }

    /**
     * Each commit helper opens its own editor and uses commit(), which writes to disk before
     * returning, so the value is persisted when the call ends.
     */
    public void commitString(String key, String string) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, string);
        editor.commit();
    }

    public void commitInt(String key, int i) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, i);
        editor.commit();
    }

    public void commitBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, b);
        editor.commit();
    }

    public void commitLong(String key, long l) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, l);
        editor.commit();
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key look the same; use the overload
     * with a default to tell them apart.
     */
    public long readLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public long readLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String readString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String readString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean readBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int readInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Writes an empty string instead of removing the key, and readString without a default cannot
     * tell that from an absent entry.
     */
    public void clearLoginBean(){
        commitString(KEY_LOGIN_BEAN,"");
    }


    // 取"://"之后的部分，例：http://media.example/live/demo-02-010_${timeInMS}.flv, 取"media.example/live/demo-02-010_${timeInMS}.flv"
    public static String getFileNameFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            str = str.replaceAll(" ", "%20");
            int start = str.lastIndexOf("://");
            int end = str.length();
            if (start >= end) {
                return "";
            }
            if (start == -1 || end == -1) {
                return "";
            }
            return str.substring(start + "://".length(), end);

        }
    }


    // 取"://"与最后一个"/"之间的部分，例：http://media.example/live/demo-02-010_${timeInMS}.flv, 取"media.example/live"
    public static String getFlordNameFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            str = str.replaceAll(" ", "%20");
            int start = str.lastIndexOf("://");
            int end = str.lastIndexOf("/");
            if (start + "://".length() > end) {
                return "";
            }
            if (start == -1 || end == -1) {
                return "";
            }
            return str.substring(start + "://".length(), end);
        }
    }

    // 将地址中的空格替换为"%20"
    public static String getDownloadFromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str.replaceAll(" ", "%20");

        }
    }

    public void saveWhiteBoardPath(String path) {
        commitString(KEY_WB_PATH, path);
    }

    public void saveWhiteBoardZipPath(String path) {
        commitString(KEY_WB_ZIP_PATH, path);
    }

    public String getWhiteBoardZipPath() {
        String path = readString(KEY_WB_ZIP_PATH);
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            return "";
        }
    }

    public String getWhiteBoardPath() {
        String path = readString(KEY_WB_PATH);
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            return "";
        }
    }

    /**
     * The key joins the classroom and user ids, so classroom 12 and user 34 give
     * "StreanControl12_34", and each pair keeps its own JSON list.
     */
    public void saveStreamControlList(int classroomId, long userId, List<StudentStreamsControlBean>streamsControlBeanList) {
        commitString("StreanControl" + classroomId + "_" + userId , ParseUtil.getGson().toJson(streamsControlBeanList));
    }


    /**
     * Returns null, not an empty list, when nothing is stored for the pair. A saved empty list is
     * stored as "[]", so it reads back as an empty list.
     */
    public List<StudentStreamsControlBean> getStreamControlList(int classroomId, long userId) {
        String conSkip = readString("StreanControl" + classroomId + "_" + userId);
        if (TextUtils.isEmpty(conSkip)) {
            return null;
        } else {
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // StudentStreamsControlBean objects rather than maps.
            return ParseUtil.getGson().fromJson(conSkip, new TypeToken<List<StudentStreamsControlBean>>() {
            }.getType());
        }
    }
}
