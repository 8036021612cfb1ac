/*
 * Builds one shared OkHttp client and Retrofit instance and hands out Retrofit-generated
 * implementations of API interfaces such as BookApiService. Callers get the singleton from
 * getInstance, call init with the base URL and a header interceptor, and then call obtainService
 * for each interface. Services are cached per interface, so later requests for the same interface
 * reuse one object.
 */
package com.kk.framework.http;

import androidx.annotation.NonNull;

import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.logger.Logger;

import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class KKRetrofitClient {

    private static KKRetrofitClient mInstance;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private HashMap<String, Object> mServiceCache = new HashMap<>();

    public static synchronized KKRetrofitClient getInstance(){
        if(mInstance == null){
            synchronized (KKRetrofitClient.class){
                mInstance = new KKRetrofitClient();
            }
        }

        return mInstance;
    }

    /**
     * Only the first call builds anything; once mRetrofit exists, later calls return at once and
     * ignore their baseUrl and interceptor.
     */
    public void init(String baseUrl, Interceptor headerInterceptor){
        if(mRetrofit == null){
            if(mOkHttpClient == null){
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){

                    @Override
                    public void log(@NonNull String message) {
                        Logger.d(message);
                    }
                });
                // Debug builds log full request and response bodies through Logger.d; others log nothing.
                loggingInterceptor.setLevel(FrameWorkManager.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                // OkHttp runs interceptors in the order they are added, so the logging interceptor
                // sees each request before headerInterceptor handles it.
                mOkHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .addInterceptor(headerInterceptor)
                        .build();
            }

            mRetrofit = new Retrofit.Builder()
                    .client(mOkHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T obtainService(Class<T> tClass){

        // The canonical class name is the cache key, so Retrofit creates each interface once and
        // the same object is returned afterwards; init must run first, since mRetrofit is null
        // until then.
        Object service = mServiceCache.get(tClass.getCanonicalName());
        if(service == null){
            service = mRetrofit.create(tClass);
            mServiceCache.put(tClass.getCanonicalName(), service);
        }

        return (T)service;
    }
}
