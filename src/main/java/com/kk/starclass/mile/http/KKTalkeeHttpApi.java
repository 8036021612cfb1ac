/*
 * Static entry points that send requests through two Retrofit HttpApi instances: one for RESTful
 * paths on ServerConfig.HTTP_SERVER_RESTFUL_URL, one for func-tag requests on
 * ServerConfig.HTTP_SERVER. Each request method enqueues the call with the given callback and
 * returns the Call. clearHttpMain drops both instances, and the next request rebuilds them from
 * ServerConfig, so a changed server type then takes effect.
 */
package com.kk.starclass.mile.http;

import com.kk.framework.mile.http.HttpApi;
import com.kk.framework.mile.http.HttpModel;
import com.kk.framework.mile.http.RestfulEntity;
import com.kk.framework.mile.http.RetrofitFactory;
import com.kk.framework.mile.http.RetrofitFuncTagFactory;

import retrofit2.Call;

public class KKTalkeeHttpApi {
    /**
     * Built at class load from the server type current at that moment.
     */
    private static HttpApi restfulMain = RetrofitFactory.getApi(ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
    private static HttpApi functagMain = RetrofitFuncTagFactory.getApi(ServerConfig.HTTP_SERVER.value());

    private static Call<HttpModel> getMainCallPost(RestfulEntity entity) {
        if (restfulMain == null) {
            restfulMain = RetrofitFactory.getApi(ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
        }
        return restfulMain.mainInterfacePost(entity.path, entity.header, entity.formbody);
    }

    private static Call<HttpModel> getMainCallGet(RestfulEntity entity) {
        if (restfulMain == null) {
            restfulMain = RetrofitFactory.getApi(ServerConfig.HTTP_SERVER_RESTFUL_URL.value());
        }
        // entity.path is changed in place with param appended, so a reused entity carries the
        // earlier param in its path.
        entity.path += entity.param;
        return restfulMain.mainInterfaceGet(entity.path, entity.header);
    }

    public static Call requestRestfulPost(RestfulEntity entity, KKTalkeeHttpCallback httpCallback) {
        Call call = getMainCallPost(entity);
        call.enqueue(httpCallback);
        return call;
    }

    public static Call requestRestfulGet(RestfulEntity entity, KKTalkeeHttpCallback httpCallback) {
        Call call = getMainCallGet(entity);
        call.enqueue(httpCallback);
        return call;
    }

    private static Call<HttpModel> getMainCallFuncTag(String strEntity) {
        if (functagMain == null) {
            functagMain = RetrofitFuncTagFactory.getApi(ServerConfig.HTTP_SERVER.value());
        }
        return functagMain.mainInterfaceFuntag(strEntity);
    }

    public static Call requestFuncTagPost(String entity, KKTalkeeHttpCallback httpCallback) {
        Call call = getMainCallFuncTag(entity);
        call.enqueue(httpCallback);
        return call;
    }

    public static Call requestFuncTagGet(String entity, KKTalkeeHttpCallback httpCallback) {
        // Same lazy rebuild as getMainCallFuncTag, done inline because this uses the GET endpoint.
        if (functagMain == null) {
            functagMain = RetrofitFuncTagFactory.getApi(ServerConfig.HTTP_SERVER.value());
        }
        Call call = functagMain.mainInterfaceFuntagGet(entity);
        call.enqueue(httpCallback);
        return call;
    }

    /**
     * Makes the next request rebuild both clients, e.g. after ServerConfig.setServerType changes
     * the hosts.
     */
    public static void clearHttpMain() {
        restfulMain = null;
        functagMain = null;
    }

}
