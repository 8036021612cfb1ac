/*
 * Loads images into ImageViews with Glide through a set of static helpers that differ only in
 * their placeholder, error, fallback, size and shape options. Each URL-taking helper first turns a
 * relative path into a full address. A non-empty url not beginning with BITMAP_STAR_WITH_URL gets
 * the release or test base prepended, chosen by ServerConfig.isRelease, and is then passed through
 * Setting.atServerHost. Every request is tied to the application instance rather than the passed
 * context, so it is not cancelled with an activity's lifecycle.
 */
package com.kk.starclass.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.kk.starclass.GlideApp;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.http.ServerConfig;

/**
 * 图片加载类
 */

public class GlideUtil {
    /**
     * This prefix test for absolute addresses also matches https.
     */
    public static final String BITMAP_STAR_WITH_URL = "http";
    public static final String BITMAP_BASE_URL = "http://img.images.example/";
    public static final String BITMAP_BASE_TEST_URL = "http://testimg.images.example/";

    /**
     * 非修改图片尺寸的加载，图片尺寸为加载的View尺寸
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void load(Context context, @NonNull ImageView imageView, String url) {
        // For example, in a release build "a/b.png" becomes BITMAP_BASE_URL + "a/b.png" before
        // atServerHost. Null, empty and http-prefixed urls pass through unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith(BITMAP_STAR_WITH_URL)) {
            if (ServerConfig.isRelease()) {
                url = Setting.atServerHost(BITMAP_BASE_URL + url);
            } else {
                url = Setting.atServerHost(BITMAP_BASE_TEST_URL + url);
            }
        }

        // The image is decoded as a Bitmap, and the default app image covers both the wait and a
        // failed load.
        GlideApp.with(MyApplication.getsInstance()).
                asBitmap()
                .load(url)
                .placeholder(R.drawable.app_img_default)
                .error(R.drawable.app_img_default)
                .into(imageView);
    }

    public static void load(Context context, @NonNull ImageView imageView, @DrawableRes int resId) {
        // Local drawable resources skip URL handling; only a placeholder is set.
        GlideApp.with(MyApplication.getsInstance()).
                asBitmap()
                .load(resId)
                .placeholder(R.drawable.app_img_default)
                .into(imageView);
    }


    /**
     * 无论加载是否成功都进行占位图更新
     *
     * @param context
     * @param imageView
     * @param url
     * @param pId       占位资源id
     */
    public static void load(Context context, @NonNull ImageView imageView, String url, @DrawableRes int pId) {
        if (!TextUtils.isEmpty(url) && !url.startsWith(BITMAP_STAR_WITH_URL)) {
            if (ServerConfig.isRelease()) {
                url = Setting.atServerHost(BITMAP_BASE_URL + url);
            } else {
                url = Setting.atServerHost(BITMAP_BASE_TEST_URL + url);
            }
        }

        // The fallback applies when url is null and the placeholder applies while loading; no
        // error drawable is set for a failed load.
        GlideApp.with(MyApplication.getsInstance()).
                asBitmap()
                .load(url)
                .placeholder(pId)  //占位
                .fallback(pId) //url为空时的默认资源
                .into(imageView);
    }

    /**
     * 加载图片失败的情况下会更新失败占位图的内容
     *
     * @param context
     * @param imageView
     * @param url
     * @param pId       占位资源id
     * @param eId       加载失败后的占位资源id
     */
    public static void load(Context context, @NonNull ImageView imageView, String url, @DrawableRes int pId, @DrawableRes int eId) {
        if (!TextUtils.isEmpty(url) && !url.startsWith(BITMAP_STAR_WITH_URL)) {
            if (ServerConfig.isRelease()) {
                url = Setting.atServerHost(BITMAP_BASE_URL + url);
            } else {
                url = Setting.atServerHost(BITMAP_BASE_TEST_URL + url);
            }
        }

        GlideApp.with(MyApplication.getsInstance()).
                asBitmap()
                .load(url)
                .placeholder(pId)  //占位
                .error(eId) //加载错误时显示的资源
                .into(imageView);
    }


    /**
     * 加载图片失败的情况下会更新失败占位图的内容
     *
     * @param context
     * @param imageView
     * @param url
     * @param pId       占位资源id
     * @param eId       加载失败后的占位资源id
     * @param w         图片宽度
     * @param h         图片高度
     */
    public static void load(Context context, @NonNull ImageView imageView, String url, @DrawableRes int pId, @DrawableRes int eId, int w, int h) {
        if (!TextUtils.isEmpty(url) && !url.startsWith(BITMAP_STAR_WITH_URL)) {
            if (ServerConfig.isRelease()) {
                url = Setting.atServerHost(BITMAP_BASE_URL + url);
            } else {
                url = Setting.atServerHost(BITMAP_BASE_TEST_URL + url);
            }
        }

        // The image is loaded as a Drawable rather than through asBitmap, so the cross-fade
        // transition can apply. override decodes at w by h pixels instead of the view's size, and
        // error and fallback cover a failed load and a null url separately.
        GlideApp.with(MyApplication.getsInstance()).
                load(url)
                .placeholder(pId)  //占位
                .override(w, h)
                .error(eId) //加载错误时显示的资源
                .fallback(pId) //url为空时的默认资源
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


    /**
     * 带加载失败后占位图的更换,图片为头像时使用的加载(默认有请求时间)
     *
     * @param context
     * @param imageView
     * @param url
     * @param pId       图片加载过程中的占位图和失败后的占位图
     */
    public static void loadPortrait(Context context, @NonNull ImageView imageView, String url,
                                    @DrawableRes int pId) {
        if (!TextUtils.isEmpty(url) && !url.startsWith(BITMAP_STAR_WITH_URL)) {
            if (ServerConfig.isRelease()) {
                url = Setting.atServerHost(BITMAP_BASE_URL + url);
            } else {
                url = Setting.atServerHost(BITMAP_BASE_TEST_URL + url);
            }
        }


        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, which halves memory for avatars.
        // The network timeout is set to 10000 ms.
        GlideApp.with(MyApplication.getsInstance())
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_RGB_565) //色彩模式颜色会有偏差
                .circleCrop() //圆形切割
                .timeout(10000)
                .placeholder(pId)
                .fallback(pId)
                .into(imageView);
    }

}
