/*
 * Routes each response of an RxJava subscription to subclass callbacks. onNext sorts business
 * results: success goes to onSuccess, and the token-expiry codes trigger the application's
 * expired-token handling. One specific code goes to onNetError, and every other code goes to
 * onFailed with the server's code and message. onError turns transport failures into onFailed
 * calls.
 */
package com.kk.starclass.http;

import android.widget.Toast;

import com.kk.framework.model.BaseBean;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;

import retrofit2.HttpException;

public abstract class BaseObserver<T extends BaseBean> extends DisposableSubscriber<T> {


    @Override
    public void onNext(T t) {
        // Every branch after a failed isSuccess reads t.getError(), so a failed bean must carry an
        // error object.
        if (t.isSuccess()) {
            onSuccess(t);
        } else if (null != t.getError().getCode() && ("10012".equals(t.getError().getCode()) || "10013".equals(t.getError().getCode()))) { //token 过期异常，异常码10012,10013

            MyApplication.tokenExpired();

        } else if (null != t.getError().getCode() && "xxxxxxx".equals(t.getError().getCode())) { //无网络连接

            onNetError();

        } else {
            onFailed(t.getError().getCode(), t.getError().getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {

        // An HTTP status error passes its status as the code, so 404 becomes "404". Every other
        // throwable uses "-1", and a refused connection also shows a long toast first.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            onFailed(String.valueOf(httpException.code()), httpException.message());
        } else if (e instanceof ConnectException) {
            Toast.makeText(MyApplication.getsInstance(), R.string.connect_exception, Toast.LENGTH_LONG).show();
            onFailed("-1", e.getMessage());
        } else {
            onFailed("-1", e.getMessage());
        }

    }

    /**
     * 当请求完成后回调
     */
    @Override
    public void onComplete() {

    }

    /**
     * 网络链接失败，这里处理相应逻辑
     */
    public void onNetError() {

    }


    /**
     * 当请求失败时回调,一般为业务失败
     *
     * @param code    错误码
     * @param message 错误描述
     */
    protected abstract void onFailed(String code, String message);

    protected abstract void onSuccess(T t);

}
