/*
 * Retrofit callback base that turns an HttpModel body into a typed bean and reports results to
 * subclasses. parseResponse decodes the raw data bytes, checks the response code for token expiry,
 * then maps the JSON onto the class given to the constructor with Gson. onResponse, onSuccess and
 * onFailure are final, so subclasses implement only onHttpSuccess and onHttpFailure.
 */
package com.kk.starclass.mile.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.kk.framework.logger.Logger;
import com.kk.framework.mile.http.HttpModel;
import com.kk.framework.mile.http.RetrofitCallback;
import com.kk.framework.mile.model.BaseBean;
import com.kk.starclass.MyApplication;

import retrofit2.Call;
import retrofit2.Response;

public abstract class KKTalkeeHttpCallback<T extends BaseBean> extends RetrofitCallback<T> {

    // token 失效的返回码
    private static final String TOKEN_Q1 = "00000008";
    private static final String TOKEN_Q2 = "00000017";
    private static final String TOKEN_Q3 = "00000007";

    /**
     * Target type for Gson, held raw; the unchecked cast to T in parseResponse relies on the
     * constructor argument matching T.
     */
    private Class classType;

    public KKTalkeeHttpCallback(Class<? extends BaseBean> c) {
        classType = c;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onSuccess(Response<HttpModel> response, T t) {
        Logger.d("onSuccess:responseData = {}", t);
        onHttpSuccess(response, t);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResponse(Call<HttpModel> call, Response<HttpModel> response) {
        super.onResponse(call, response);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T parseResponse(Response<HttpModel> response) throws
            Exception {
        // Missing or empty data is thrown as an exception for the superclass to handle.
        byte[] bytes = response.body().data;
        if (bytes == null || bytes.length == 0) {
            throw new Exception("data = " + bytes);
        }
        String bodyStr = new String(bytes);
        try {
            // This fastjson pass only reads the codes: code wins over tagCode when both are set,
            // and a match with any token-expired code calls MyApplication.tokenExpired while
            // parsing still goes on. Errors here are logged and ignored.
            BaseBean baseBean = JSON.parseObject(bodyStr, BaseBean.class);
            String code = "";
            if (!TextUtils.isEmpty(baseBean.getTagCode())) {
                code = baseBean.getTagCode();
            }
            if (!TextUtils.isEmpty(baseBean.getCode())) {
                code = baseBean.getCode();
            }
            if (TextUtils.equals(TOKEN_Q1, code) || TextUtils.equals(TOKEN_Q2, code) || TextUtils.equals(TOKEN_Q3, code)) {
                MyApplication.tokenExpired();
            }
        } catch (Exception je) {
            Logger.d(je.toString());
        }
        Gson gson = new Gson();
        // Decodes the bytes a second time, with the platform default charset as above, into the
        // constructor's class.
        T t = (T) gson.fromJson(new String(response.body().data), classType);
        return t;
    }

    @Override
    public final void onFailure(Call<HttpModel> call, Throwable throwable, int errorCode) {
        // The superclass handles the failure first, then the subclass is told.
        super.onFailure(call, throwable, errorCode);
        onHttpFailure(throwable, errorCode);

    }

    /**
     * 请求成功的回调
     */
    protected abstract void onHttpSuccess(Response<HttpModel> response, T t);

    /**
     * 请求失败的回调
     */
    protected abstract void onHttpFailure(Throwable throwable, int errorCode);
}
