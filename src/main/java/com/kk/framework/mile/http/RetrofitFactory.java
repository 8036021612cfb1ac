/*
 * Builds an HttpApi for one base URL, using the raw-bytes converter. Its OkHttp logger writes full
 * requests and responses through Logger.d in debug builds and logs nothing otherwise. Each call
 * creates a new Retrofit and a new OkHttpClient, so returned instances share no client or
 * connections.
 */
package com.kk.framework.mile.http;

import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.logger.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitFactory {
    public static HttpApi getApi(String url) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in '/'.
        builder.baseUrl(url);
        builder.addConverterFactory(KKTalkeeConverterFactory.create());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.d(message);
            }
        });
        logging.setLevel(FrameWorkManager.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(HttpApi.class);
    }
}
