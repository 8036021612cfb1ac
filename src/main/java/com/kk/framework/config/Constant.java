/*
 * Holds shared intent extra keys, gender codes and the app's cache directory paths, and creates
 * those directories on disk. The path fields are computed when the class is initialized, which
 * reading any of them triggers, from FrameWorkManager.getApplication(); FrameWorkManager.init must
 * therefore have run first, or getApplication() returns null and initialization fails.
 */
package com.kk.framework.config;

import com.kk.framework.core.FrameWorkManager;

import java.io.File;

public class Constant {
    // 网络请求弹框消失默认时间
    public static final int DIALOG_DISMISS_TIME = 3000;

    public static final int INTENT_REQUEST_PROFILE = 100;

    // 0 女， 1 男,
    public final static int APP_GENDER_FEMALE = 0;
    public final static int APP_GENDER_MALE = 1;

    // 图片路径跳转传参
    public static final String INTENT_KEY_WEB_URL = "web_url";
    // 图片title跳转
    public static final String INTENT_KEY_WEB_TITLE = "web_name";
    // 图片分享内容
    public static final String INTENT_KEY_WEB_SHARE = "web_share";
    // 图片分享唯一标识
    public static final String INTENT_KEY_WEB_SHARE_KEY = "web_share_key";

    // 成绩界面
    public static final String INTENT_KEY_SCORE = "score";

    // 书本id
    public static final String INTENT_KEY_BOOK_ID = "bookid";
    //是否退出登陆
    public static final String INTENT_KEY_LOGOUT = "logout";

    //singleWord ID
    public static final String INTENT_KEY_HISTID = "histId";

    //系统根目录.
    public static String APP_CACHE_PATH = FrameWorkManager.getApplication().getExternalCacheDir().getPath();
    //主体目录
    public static String APP_BOOKS_PATH = Constant.APP_CACHE_PATH + "/books/";

    /**
     * Every subdirectory path ends in "/", so a file name can be appended directly; APP_CACHE_PATH
     * has no trailing slash, which is why its children start with "/".
     */
    public static String APP_BOOK_IMG = APP_BOOKS_PATH + "img/";
    public static String APP_BOOK_AUDIO = APP_BOOKS_PATH + "audio/";
    public static String APP_BOOK_WORK = Constant.APP_BOOKS_PATH + "work/";
    //日志目录
    public static String APP_LOG_CACHE_PATH = Constant.APP_CACHE_PATH + "/log/";

    //拍照目录
    public static String APP_CAMERA_PATH = Constant.APP_CACHE_PATH + "/camera/";

    static {
        // The static block runs after the path fields above are assigned, because static
        // initializers run in text order; mkdirs also creates missing parents, and its result is
        // ignored.
        new File(APP_BOOKS_PATH).mkdirs();
        new File(APP_LOG_CACHE_PATH).mkdirs();
        new File(APP_BOOK_IMG).mkdirs();
        new File(APP_BOOK_AUDIO).mkdirs();
        new File(APP_BOOK_WORK).mkdirs();
        new File(APP_CAMERA_PATH).mkdirs();
    }

    //task_slot.
    public static final String INTENT_KEY_TASK_SLOT = "task_slot";
    //unit.
    public static final String INTENT_KEY_UNIT = "unit";

    //book_img.
    public static final String INTENT_KEY_BOOK_IMG = "book_image";
    //book_name.
    public static final String INTENT_KEY_BOOK_NAME = "book_name";
    //book_detail.
    public static final String INTENT_KEY_BOOK_DETAIL = "book_detail";

    public static final String INTENT_KEY_UNIT_ID = "unit_id";
    public static final String INTENT_KEY_UNIT_NAME = "unit_name";
}
