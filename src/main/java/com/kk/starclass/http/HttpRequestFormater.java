/*
 * Builds the JSON request bodies for the account, order, push and log calls. Each method fills a
 * string-to-string map, serializes it with Gson, and wraps it as an application/json UTF-8 body.
 * Because every value is a string, numeric arguments reach the server as JSON strings; productId
 * 5, for example, is sent as "5". The login-style methods add a device identifier, and several
 * methods read the current user id and token from Setting at call time.
 */
package com.kk.starclass.http;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.MyApplication;
import com.kk.starclass.util.Setting;
import com.kk.starclass.util.Util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpRequestFormater {

    @SuppressLint("MissingPermission") // 没有系统权限的时候 用Mac代替
    public static RequestBody login(String phoneNum, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("verifyCode", verifyCode);
        try {
            // From API 26, Build.getSerial throws SecurityException when the phone state
            // permission is missing; older levels read the Build.SERIAL field. Any exception from
            // either branch is caught and replaced by the MAC address from Util.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                map.put("identifier", Build.getSerial());
            } else {
                map.put("identifier", Build.SERIAL);
            }
        } catch (Exception e) {
            map.put("identifier", Util.getMacAddress(MyApplication.getsInstance()));
        }

        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * 微信登录
     *
     * @param openId         openId
     * @param headPortraitUrl 头像
     * @return RequestBody
     */
    @SuppressLint("MissingPermission") // 没有系统权限的时候 用Mac代替
    public static RequestBody weChatLogin(String openId, String headPortraitUrl) {
        Map<String, String> map = new HashMap<>();
        // The body key is spelled thridpartId exactly as written; changing the spelling changes
        // the JSON field that is sent.
        map.put("thridpartId", openId);
        map.put("headPortraitUrl", headPortraitUrl);

        try {
            // Same identifier rule as login: the serial when it can be read, otherwise the MAC
            // address.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                map.put("identifier", Build.getSerial());
            } else {
                map.put("identifier", Build.SERIAL);
            }
        } catch (Exception e) {
            map.put("identifier", Util.getMacAddress(MyApplication.getsInstance()));
        }

        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    public static RequestBody refreshToken() {
        Map<String, String> map = new HashMap<>();
        // Sends the stored user id and token under id and tk; a user id of 0 is sent as "0".
        map.put("id", String.valueOf(Setting.getInstance().getUserID()));
        map.put("tk", Setting.getInstance().getToken());
        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    @SuppressLint("MissingPermission") // 没有系统权限的时候 用Mac代替
    public static RequestBody bindPhone(String openId, String phoneNum, String verifyCode) {
        // Combines the third-party id with a phone number and its code; the identifier below
        // follows the same rule as login.
        Map<String, String> map = new HashMap<>();
        map.put("thridpartId", openId);
        map.put("mobile", phoneNum);
        map.put("verifyCode", verifyCode);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                map.put("identifier", Build.getSerial());
            } else {
                map.put("identifier", Build.SERIAL);
            }
        } catch (Exception e) {
            map.put("identifier", Util.getMacAddress(MyApplication.getsInstance()));
        }

        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    public static RequestBody updateUserInfo(long id, String studentName, String gender, String birthday, String headPortraitUrl) {
        Map<String, String> map = new HashMap<>();
        // Every field is sent as given, with id converted to its decimal string.
        map.put("id", String.valueOf(id));
        map.put("studentName", studentName);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("headPortraitUrl", headPortraitUrl);
        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * startDate is sent as the decimal string of the long passed in, without any date formatting.
     */
    public static RequestBody classDetailOrder(int productId, long startDate, long studentId, int skuId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", String.valueOf(productId));
        map.put("startDate", String.valueOf(startDate));
        map.put("studentId", String.valueOf(studentId));
        map.put("skuId", String.valueOf(skuId));
        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * 退出登录的参数
     *
     * @return RequestBody
     */
    public static RequestBody getlogout() {
        // Same id and tk body as refreshToken. Both values are read when the body is built, so a
        // token stored later is not included.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(Setting.getInstance().getUserID()));
        map.put("tk", Setting.getInstance().getToken());
        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    /**
     * 上报个推clientId
     *
     * @return RequestBody
     */
    public static RequestBody getClientId() {
        if (TextUtils.isEmpty(String.valueOf(Setting.getInstance().getUserID()))) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("accountId", String.valueOf(Setting.getInstance().getUserID()));
        // The client id is read from StorageUtil under KEY_CLIENT_ID, so it appears in the body
        // only if it was stored before this call.
        map.put("clientId", StorageUtil.getInstance().readString(StorageUtil.KEY_CLIENT_ID));
        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    public static RequestBody upLoadLog(String uri, String classRoomId) {
        if (TextUtils.isEmpty(String.valueOf(Setting.getInstance().getUserID()))) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("storeLocation", uri);
        // storeType and logType are fixed at "1"; pid carries the classroom id and uid the current
        // user id.
        map.put("storeType", String.valueOf(1));
        map.put("logType", String.valueOf(1));
        map.put("pid", classRoomId);
        map.put("uid", String.valueOf(Setting.getInstance().getUserID()));
        String body = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }
}
