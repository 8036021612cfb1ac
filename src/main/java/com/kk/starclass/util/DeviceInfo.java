/*
 * Collects device, network, app-version and screen information from Android system services, and
 * adds a few window and WebView tweaks. Instance methods use the Context given at construction;
 * static methods take their own Context or none. Failures in package and reflection lookups are
 * caught and turned into an empty string, -1, null, false or a silent return. Two methods reach
 * framework members that are not part of the public API through reflection, and they report
 * nothing to the caller when those members are absent.
 */
package com.kk.starclass.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
public class DeviceInfo {

    private Context context;
    /**
     * This is the package whose version getVersionName reads; it is fixed here rather than taken
     * from the running app's context.
     */
    public static final String APP_PACKAGE = "com.kk.kktalkee";

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Looks up TelephonyManager's getITelephony by reflection and makes it accessible. It invokes
     * that method on the system telephony service, then calls dial(String) on the returned object
     * with the given number. Every reflection failure is printed and swallowed, so the caller gets
     * no signal whether dialling happened.
     */
    public static void callServerPhone(Context context, String telephone) {


        Method methodGetITelephony = null;
        try {
            methodGetITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            methodGetITelephony.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // If the method was not found there is nothing to dial with, so the method returns
        // quietly.
        if (methodGetITelephony == null) {
            return;
        }
        Object telephonyObject;
        try {
            telephonyObject = methodGetITelephony.invoke((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            Class telephonyClass = telephonyObject.getClass();
            Method method = telephonyClass.getDeclaredMethod("dial", String.class);
            method.invoke(telephonyObject, telephone);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：获取手机IMEI码
     *
     * @return IMEI码 String类型
     */
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id requires the READ_PHONE_STATE permission.
        return telephonyManager.getDeviceId();
    }

    /**
     * 功能：判断网络是否连接
     *
     * @return true或者false
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, for example in airplane mode, counts as not connected.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 功能：获取手机型号 Build.MODEL
     *
     * @return 手机型号 String类型
     */
    public static String getMODEL() {
        return android.os.Build.MODEL;
    }

    /**
     * 功能：获取手机生产厂商 Build.MANUFACTURER
     *
     * @return 手机生产厂商 String类型
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 功能：获取地理信息（经纬度）
     *
     * @return 经纬度 String类型
     */
    public String getCurrentLocation() {

        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // 获得好的比例尺
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 不需要获得海拔
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        // 允许有话费
        criteria.setCostAllowed(true);
        // 需要低电量
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true limits the choice to enabled providers; null means none is on, so there is
        // no location to read.
        String providerString = locationManager.getBestProvider(criteria, true);
        if (providerString == null) {
            return null;
        }
        // Uses the last cached fix rather than requesting a new one, so the result can be stale or
        // missing.
        Location location = locationManager
                .getLastKnownLocation(providerString);
        if (location == null) {
            return null;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // For example, latitude 31.2 and longitude 121.5 give "31.2:121.5".
        return latitude + ":" + longitude;

    }

    /**
     * 功能：获取APP版本名
     *
     * @return 版本名 String类型
     */
    public static String getVersionName(Context context) {
        // This empty string is returned as is when APP_PACKAGE is not installed.
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(APP_PACKAGE, 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // Reads the app's own package through getPackageInfo, unlike getVersionName, which reads
        // APP_PACKAGE.
        return packageInfo.versionCode;
    }


    /**
     * Gets the PackageInfo of the application
     *
     * @param context
     * @return
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up the running app's own package; on failure the exception is printed and null
            // is returned.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 功能：获取接入互联网的方式APN
     *
     * @return APN String类型
     */
    public String getAPN() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            // For mobile networks the extra info holds the APN name, which is upper-cased. Wi-Fi
            // yields the fixed "WIFI", and other types such as Ethernet give null.
            return networkInfo.getExtraInfo() == null ? null : networkInfo.getExtraInfo().toUpperCase();
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return null;
    }

    /**
     * 功能：获取本APP的版本号，如果获取失败则返回-1
     *
     * @param context
     * @return
     */
    public static int getAPKCode(Context context) {

        int versionCode = -1;

        try {

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

        }

        return versionCode;

    }

    /**
     * 获取Android系统版本号 Build.VERSION.RELEASE
     *
     * @return
     */
    public static String getAndroidVersion() {

        return android.os.Build.VERSION.RELEASE;

    }


    @SuppressWarnings("deprecation")
    public static int getDisplayParametersW(Context ct) {

        // Reads the default display's metrics; the width follows the current orientation.
        WindowManager mWm = (WindowManager) ct
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        mWm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;

    }

    /**
     * Does the same as getDisplayParametersW, but uses the constructor's context.
     */
    @SuppressWarnings("deprecation")
    public int getDisplayWindthPixelsW() {

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        mWm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;

    }

    @SuppressWarnings("deprecation")
    public int getDisplayParametersH() {

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        mWm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;

    }

    /**
     * Density is the scale from dp to px, for example 2.0 on a 320 dpi screen.
     */
    @SuppressWarnings("deprecation")
    public float getDisplayParametersD() {

        WindowManager mWm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        mWm.getDefaultDisplay().getMetrics(dm);

        return dm.density;

    }

    /**
     * Returns height_320 / density_12 * widthPixels, truncated to an int. For example, 160 / 320 *
     * 1080 = 540.
     */
    public int getHeight(int height_320, float density_12) {

        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        mWm.getDefaultDisplay().getMetrics(dm);

        return (int) (((float) height_320) / density_12 * dm.widthPixels);

    }

    public static boolean hasSDCard() {

        String status = Environment.getExternalStorageState();

        // Only a read-write mount counts; a read-only mount returns false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {

            return true;

        }

        return false;

    }

    public static boolean checkWriteExternalPermission(Context context,
                                                       String permission) {

        // Checks any permission name passed in, for either the calling process or this app itself.
        int res = context.checkCallingOrSelfPermission(permission);

        return res == PackageManager.PERMISSION_GRANTED;

    }


    public String getBaseStr() {

        return null;

    }

    /**
     * 更新user agent
     *
     * @param activity
     */
    public static void UpdateUserAgent(Activity activity, WebView webView) {

        // Appends a fixed tag plus the version name from getVersionName to the WebView's current
        // agent. Calling this twice on one WebView appends the tag twice.
        String userAgent = webView.getSettings().getUserAgentString() + "cgtz_android_" + getVersionName(activity);

        webView.getSettings().setUserAgentString(userAgent);

    }


    @SuppressWarnings("rawtypes") //特别为MIUI设定的
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {


        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {
            // Reads a vendor-specific window flag constant by reflection. On ROMs without that
            // class the lookup throws, and the method returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

            return true;
        } catch (Exception e) {

            e.printStackTrace();

        }

        return false;
    }

}
