/*
 * Adds the common headers and a signature to each outgoing OkHttp request. intercept puts the
 * client, channel, product, version and millisecond timestamp into headers, and adds the token and
 * user id only when they are set. It then passes the same timestamp to getSVString, which rebuilds
 * those values in a map, merges in the request's body or query parameters, and has
 * SecurityFunctions produce the value of the s header. Both methods read Setting and ReleaseConfig
 * separately, so the header values and the signed values come from the same sources.
 */
package com.kk.starclass.http;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kk.framework.util.SecurityFunctions;
import com.kk.starclass.MyApplication;
import com.kk.starclass.config.ReleaseConfig;
import com.kk.starclass.util.Setting;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 处理网络请求Header和签名
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original;
        try {

            // 获取并拼接参数
            long timeMillis = System.currentTimeMillis();
            //公共信息部分：
            //1. 客户端 a
            //2. 版本号 v
            //3. 时间戳 t : 单位:毫秒
            //4. 渠道号 c
            //5. 产品id p
            //6. 口令 token
            //7. 用户id u
            //8. 签名 s

            Request.Builder builder = original.newBuilder()
                    .addHeader("a", "1")
                    .addHeader("c", String.valueOf(ReleaseConfig.getChannel()))
                    .addHeader("p", "2")
                    .addHeader("v", getVersionName())
                    .addHeader("t", String.valueOf(timeMillis));
            // An empty token is left out of both the headers and the signed map, and so is a user
            // id of 0.
            if (!TextUtils.isEmpty(Setting.getInstance().getToken())) {
                builder.addHeader("token", Setting.getInstance().getToken());
            }
            if (Setting.getInstance().getUserID() != 0) {
                builder.addHeader("u", String.valueOf(Setting.getInstance().getUserID()));
            }

            // Receives the same timeMillis, so header "t" equals the signed "t".
            String sign = getSVString(original, timeMillis);

            // The signature is not in the map it was computed from, so it covers every value but
            // itself.
            builder.addHeader("s", sign);
            request = builder.build();
        } catch (Exception e) {
            // 若中间出现异常  不要拦截任何的网络请求
        }
        // Sent once: an exception in building the headers sends the original request without
        // them, and a failure of the call itself goes to the caller.
        return chain.proceed(request);

    }

    /**
     * 获取版本信息
     *
     * @return the version name
     */
    private String getVersionName() {
        // Returns an empty string when the package lookup fails, so header v and the signed v are
        // both empty and the request still goes out.
        String version = "";
        try {
            String pkName = MyApplication.getsInstance().getPackageName();
            PackageManager pm = MyApplication.getsInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private String getSVString(Request original, long timeMillis) {

        // The common values go in first, so a body or query parameter with the same name replaces
        // the signed value. For example, a body field "t" replaces the signed time while header t
        // keeps the clock time.
        HashMap<String, Object> signParams = new HashMap<>();
        signParams.put("a", "1");
        signParams.put("c", String.valueOf(ReleaseConfig.getChannel()));
        signParams.put("p", "2");
        signParams.put("v", getVersionName());
        signParams.put("t", String.valueOf(timeMillis));
        if (!TextUtils.isEmpty(Setting.getInstance().getToken())) {
            signParams.put("token", Setting.getInstance().getToken());
        }

        if (Setting.getInstance().getUserID() != 0) {
            signParams.put("u", String.valueOf(Setting.getInstance().getUserID()));
        }

        String method = original.method();
        // Only POST and PUT bodies are signed; other methods except GET sign the common values
        // alone, as does a body that is not a JSON object.
        if ("POST".equals(method) || "PUT".equals(method)) {

            Buffer buffer = new Buffer();
            Map<String, Object> mapRequest = null;
            try {
                // Reads the body as text in the charset named by its content type, or in UTF-8
                // when none is given, then parses it as a JSON object.
                original.body().writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = original.body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                Gson gson = new Gson();
                String readString = buffer.readString(charset);
                // Gson maps JSON numbers to Double here, so a body field 5 enters the signed map
                // as 5.0, and nested objects stay as maps. A body that is not a JSON object throws
                // and leaves mapRequest null.
                mapRequest = gson.fromJson(readString, new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mapRequest != null && mapRequest.size() > 0) {

                for (Map.Entry<String, Object> entry : mapRequest.entrySet()) {
                    signParams.put(entry.getKey(), entry.getValue());
                }
            }
        } else if ("GET".equals(method)) {
            HttpUrl httpUrl = original.url();
            // A repeated query name keeps only its last value, so ?id=1&id=2 signs id=2. A name
            // written without '=' is put with a null value.
            for (int i = 0; i < httpUrl.querySize(); i++) {
                signParams.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
            }
        }
        return SecurityFunctions.getSVRequestString(signParams);
    }

}
