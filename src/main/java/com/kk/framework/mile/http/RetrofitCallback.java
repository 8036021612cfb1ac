/*
 * Turns Retrofit's two outcomes into a parse-then-deliver flow. A 2xx response goes to the
 * subclass's parseResponse and then onSuccess. Every other outcome ends in the three-argument
 * onFailure, with a code that tells the cases apart. The default handlers only log.
 */
package com.kk.framework.mile.http;

import com.kk.framework.logger.Logger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T-模板
 */
public abstract class RetrofitCallback<T> implements Callback<HttpModel> {
    /**
     * 解析网络请求返回的消息体
     *
     * @param response 网络返回消息体
     * @return 自定义数据结构
     * @throws Exception 抛出异常
     */
    protected abstract T parseResponse(Response<HttpModel> response) throws Exception;

    /**
     * 客户端请求成功后，并解析得到自建数据结构，回调;
     * 供子类复写
     *
     * @param response 网络返回消息体，
     * @param info     解析自建的结构体
     */
    protected void onSuccess(Response<HttpModel> response, T info) {

    }

    /**
     * 客户端请求失败后，回调；
     * 供子类复写
     *
     * @param call request
     * @param t    Throwable
     * @param code 错误码，=-1 表示请求失败，=-2 表示解析错误，其余为HTTP状态码
     */
    protected void onFailure(Call<HttpModel> call, Throwable t, int code) {
        Logger.d("onFailure:code = ", code);
        Logger.d("onFailure:call = ", call.toString());
        Logger.d("onFailure:Throwable = ", t.toString());
    }

    @Override
    public void onFailure(Call<HttpModel> call, Throwable t) {
        Logger.d("onFailure  t = ", t.toString());
        // Errors that produce no HTTP response, such as a timeout, are reported with code -1.
        onFailure(call, t, -1);
    }

    @Override
    public void onResponse(Call<HttpModel> call, Response<HttpModel> response) {
        // A non-2xx status never reaches parseResponse. A 404, for example, becomes onFailure with
        // code 404 and an IOException whose message is "code = 404".
        if (!response.isSuccessful()) {
            Logger.d("onResponse:response = ", response.toString());
            onFailure(call, new IOException("code = " + response.code()), response.code());
            return;
        }
        // onSuccess runs inside this try, so an exception thrown by the subclass's success
        // handling is also reported as a -2 failure, even though parsing succeeded.
        try {
            T info = this.parseResponse(response);
            this.onSuccess(response, info);
            Logger.d("onSuccess");
        } catch (Exception e) {
            onFailure(call, e, -2);
            Logger.d("onResponse  catch :Exception = ", e.toString());
        }
    }
}
