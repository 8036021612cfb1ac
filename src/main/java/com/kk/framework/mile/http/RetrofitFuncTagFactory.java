/*
 * Builds an HttpApi the same way RetrofitFactory does, then adds a second interceptor that
 * rewrites each outgoing request's first query parameter before sending. OkHttp runs application
 * interceptors in the order they are added, and the logger comes first. As a result, the logs show
 * the request as it was before the rewrite.
 */
package com.kk.framework.mile.http;

import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.logger.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitFuncTagFactory {
    public static HttpApi getApi(String url) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.addConverterFactory(KKTalkeeConverterFactory.create());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.d(message);
            }
        });
        logging.setLevel(FrameWorkManager.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).addInterceptor(new Interceptor() {

            // 将第一个查询参数解码后重新编码，拼回到去掉该参数的地址上
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // For the two "entrance" calls, "parameter" is the only query parameter, so it is
                // index 0. OkHttp returns the value already decoded and URLDecoder decodes it
                // again, so a literal '+' in the value becomes a space. A URL with no query string
                // makes index 0 throw IndexOutOfBoundsException.
                String parameter=request.url().queryParameterValue(0);
                parameter=URLDecoder.decode(parameter,"UTF-8");
                // The encoding uses the platform default charset and turns spaces into '+'; for
                // example "a b/c" becomes "a+b%2Fc". The other parameters and the path stay as they are.
                HttpUrl newUrl = request.url().newBuilder().setEncodedQueryParameter(request.url().queryParameterName(0), URLEncoder.encode(parameter)).build();
                Request.Builder builder = request.newBuilder();
                builder.url(newUrl);
                // Only the URL changes; the method, headers and body carry over from the original
                // request.
                return chain.proceed(builder.build());
            }
        }).build();
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(HttpApi.class);
    }
}
