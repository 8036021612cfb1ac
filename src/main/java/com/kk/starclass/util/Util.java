/*
 * Static helpers used around the app: toast and alert-dialog shortcuts, the unzip cache folder,
 * clock-style time formatting, the video host address, a foreground-activity check and random
 * English name picks. Of the two dialog helpers, showNetWorkDialog only builds its dialog, while
 * showNotifyDialog also shows it. Host-based addresses go through Setting.atServerHost and switch
 * between a release and a test base according to ServerConfig.isRelease.
 */
package com.kk.starclass.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.kk.framework.util.DeviceUtils;
import com.kk.framework.util.StorageUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.starclass.R;
import com.kk.starclass.http.ServerConfig;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * App helpers: toasts and dialogs, the class caches, times and the English names offered to a child.
 */
public class Util {

    /**
     * Each of the two pools holds 25 names, and the pickers index them with
     * RANDOM.nextInt(length), so every name is equally likely.
     */
    private static final String[] BOYS_NAMES = {"Aaron", "Adam", "Alex", "Ben", "Charlie", "Daniel", "David", "Eric",
            "Frank", "George", "Harry", "Henry", "Jack", "Jacob", "James", "Kevin", "Leo", "Lucas", "Max", "Oliver",
            "Peter", "Sam", "Thomas", "Tom", "William"};
    private static final String[] GIRLS_NAMES = {"Alice", "Amy", "Anna", "Bella", "Chloe", "Daisy", "Emily", "Emma",
            "Grace", "Hannah", "Ivy", "Jenny", "Kate", "Lily", "Lucy", "Mia", "Nancy", "Olivia", "Rose", "Ruby",
            "Sophia", "Sophie", "Tina", "Vicky", "Zoe"};
    private static final Random RANDOM = new Random();

    public static String getMacAddress(Context context) {
        return DeviceUtils.getMacid(context);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(int stringRes) {
        ToastUtil.showToast(stringRes);
    }

    /**
     * A network warning with one button; the caller shows it.
     */
    public static AlertDialog showNetWorkDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // Not cancelable, so back or an outside tap cannot dismiss it; only the confirm button
        // closes it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_sure, listener)
                .create();
    }

    /**
     * Shows a question with a confirm and a cancel button.
     */
    public static AlertDialog showNotifyDialog(Context context, String title, String message, DialogInterface.OnClickListener positive,
                                               DialogInterface.OnClickListener negative, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.app_sure, positive)
                .setNegativeButton(R.string.app_cancel, negative)
                .create();
        // Already visible when returned, unlike the dialog from showNetWorkDialog.
        dialog.show();
        return dialog;
    }

    /**
     * The folder the course and whiteboard packages are unzipped into, ending with "/".
     */
    public static String getWordCacheDir(Context context) {
        // The app's relative folder is appended to the external cache path; mkdirs creates any
        // missing parents and leaves an existing folder as it is.
        String dir = context.getExternalCacheDir().getPath() + StorageUtil.APP_WORD_AUDIO_CACHE_PATH;
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String stringForTime(long millis) {
        // Integer division drops the leftover milliseconds, so 1999 ms shows as 00:01.
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Worked cases: 3,725,000 ms is 3725 s, giving 1:02:05, and 65,000 ms gives 01:05;
        // Locale.US keeps the digits ASCII.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Address of a recorded class video on the video host.
     */
    public static String getAliYunPath(String fileName) {
        return Setting.atServerHost((ServerConfig.isRelease() ? "http://img.vendor.example/aliyun/" : "http://testimg.vendor.example/aliyun/") + fileName);
    }

    /**
     * Whether the activity of that class is the one on top.
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. If there is no task or no top activity, the result is
        // false; otherwise its topActivity class name must equal className exactly.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    public static String getRandomBoysName() {
        // nextInt(length) yields 0 to 24, always a valid index.
        return BOYS_NAMES[RANDOM.nextInt(BOYS_NAMES.length)];
    }

    public static String getRandomGirlsName() {
        return GIRLS_NAMES[RANDOM.nextInt(GIRLS_NAMES.length)];
    }
}
