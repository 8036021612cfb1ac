/*
 * Runs the phone-code login, WeChat login and phone-binding flows for a login screen. Each public
 * request method first checks its input locally, then sends a call through the shared Retrofit
 * service and subscribes a BaseObserver. That observer acts in onSuccess only when the bean
 * reports success, and in onFailed it maps known error codes to specific toasts, falling back to a
 * network-error toast. Every completed login writes the user id, token and user info to the
 * Setting singleton before notifying the view. WeChat login takes two steps: loginWeChat hands
 * umAuthListener to the view, and its onComplete fills the openId and profileImageUrl fields that
 * requestWeChatLogin then sends.
 */
package com.kk.starclass.http.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.ErrorCode;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.BaseBean;
import com.kk.framework.model.LoginBean;
import com.kk.framework.model.TokenBean;
import com.kk.framework.model.WeChatLoginBean;
import com.kk.framework.util.ToastUtil;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.base.mvp.BasePresenter;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.util.Setting;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Most toasts cast iLoginView to BaseFragment to get an Activity, so the view passed in must be a
 * BaseFragment subclass or those casts throw ClassCastException.
 */
public class LoginPresenter extends BasePresenter {

    private ILoginView iLoginView;
    /**
     * Written by umAuthListener.onComplete from the third-party auth result; openId and
     * profileImageUrl are read by requestWeChatLogin.
     */
    private String name;
    private String openId;
    private String profileImageUrl;

    /**
     * Keys matched against the auth result map in onComplete; the entry under "unionid" is what
     * lands in openId.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_OPEN_ID = "unionid";
    public static final String KEY_PROFILE_IMAGE_URL = "profile_image_url";

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    /**
     * Only emptiness and a length of exactly 11 characters are checked, so "1380013800" (10
     * characters) is rejected before any request, while digits are not verified; sendType is
     * passed through unchanged.
     */
    public void requestViaCodeLogin(String phoneNum, int sendType) {

        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.please_input_phonenum, Toast.LENGTH_LONG).show();
            return;
        }

        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .sendViCode(phoneNum, sendType)
                .compose(RxSchedulers.<BaseBean>compose())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        // A response that arrives but is not marked successful shows no toast and
                        // calls no view method.
                        if (baseBean.isSuccess()) {
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.send_success, Toast.LENGTH_LONG).show();
                            iLoginView.onRequestViCodeSuccess();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // Known codes are tested in turn and each returns early; any other code,
                        // including an unrecognised one, falls through to the generic
                        // network-error toast.
                        if (ErrorCode.VICODE_60S_LATTER.equals(code)) {
                            //频繁获取验证码
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.vicode_resend_60s, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (ErrorCode.PHONE_NUM_VALID.equals(code)) {
                            //没有输入手机号
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.please_input_phonenum, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (ErrorCode.PHONE_NUM_ALREADY_BINDED.equals(code)) {
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.phone_num_already_binded, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * phoneNum is final because the observer below captures it and hands it to onLoginSuccess.
     */
    public void requestLogin(final String phoneNum, final String vicode) {

        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.please_input_phonenum, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(vicode)) {
            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.please_input_viacode, Toast.LENGTH_LONG).show();
            return;
        }

        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .login(HttpRequestFormater.login(phoneNum, vicode))
                .compose(RxSchedulers.<LoginBean>compose())
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean loginBean) {
                        // Id, token and user are persisted before onLoginSuccess, so anything the
                        // view does in that callback can already read them from Setting.
                        if (loginBean.isSuccess()) {
                            //登录成功
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.login_success, Toast.LENGTH_LONG).show();
                            //保存用户数据
                            Setting.getInstance().saveUserID(loginBean.getData().getUser().getId());
                            Setting.getInstance().saveToken(loginBean.getData().getToken());
                            Setting.getInstance().saveUserInfo(loginBean.getData().getUser());
                            // The stats service takes the numeric user id as a string, e.g. id
                            // 1024 becomes "1024".
                            StatService.setUserId(MyApplication.getsInstance(), String.valueOf(loginBean.getData().getUser().getId()));
                            iLoginView.onLoginSuccess(phoneNum, loginBean.getData().getUser());
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // A wrong code and an unknown or expired code both lead to the same prompt
                        // to re-enter the code.
                        if (ErrorCode.VICODE_ERROR.equals(code) || ErrorCode.VICODE_NO_FOUND.equals(code)) {
                            //验证码无效
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.please_input_viacode, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (ErrorCode.ACCOUNT_BAD.equals(code)) {
                            //账号状态异常
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.account_bad, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (ErrorCode.ACCOUNT_DESTORY.equals(code)) {
                            Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.account_already_destory, Toast.LENGTH_LONG).show();
                            return;
                        }

                        Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The view starts the WeChat authorisation and must report its outcome to umAuthListener,
     * which continues the flow.
     */
    public void loginWeChat() {
        iLoginView.onWeChatAuth(umAuthListener);
    }

    /**
     * Sends whatever openId and profileImageUrl the last onComplete stored; if the auth map lacked
     * those keys they keep their earlier values or stay null.
     */
    private void requestWeChatLogin() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .weChatLogin(HttpRequestFormater.weChatLogin(openId, profileImageUrl))
                .compose(RxSchedulers.<WeChatLoginBean>compose())
                .subscribe(new BaseObserver<WeChatLoginBean>() {
                    @Override
                    protected void onSuccess(WeChatLoginBean weChatLoginBean) {
                        // A successful response is only a full login when it has a user with a
                        // non-zero id and a non-empty token; for example, a user with an empty
                        // token sends the view to the binding screen with the third-party id
                        // instead.
                        if (weChatLoginBean.isSuccess()) {
                            //登录成功
                            if (weChatLoginBean.getData().getUser() != null && !TextUtils.isEmpty(weChatLoginBean.getData().getToken()) && weChatLoginBean.getData().getUser().getId() != 0) {
                                Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.login_success, Toast.LENGTH_LONG).show();
                                //保存userID
                                Setting.getInstance().saveUserID(weChatLoginBean.getData().getUser().getId());
                                Setting.getInstance().saveToken(weChatLoginBean.getData().getToken());
                                Setting.getInstance().saveUserInfo(weChatLoginBean.getData().getUser());
                                StatService.setUserId(MyApplication.getsInstance(), String.valueOf(weChatLoginBean.getData().getUser().getId()));
                                // WeChat login has no phone number, so an empty string stands in
                                // its place for the view.
                                iLoginView.onLoginSuccess("", weChatLoginBean.getData().getUser());
                            } else {
                                //进入绑定页面
                                iLoginView.goBindView(weChatLoginBean.getData().getThridpartId());
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // The application context is used here rather than the fragment's
                        // Activity, and every failure code gives the same toast.
                        Toast.makeText(MyApplication.getsInstance(), R.string.net_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The openId parameter shadows the field, so binding uses the id the caller passes, usually
     * the third-party id given to goBindView.
     */
    public void requestBindPhone(final String openId, String phoneNum, String viCode) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            ToastUtil.showToast(R.string.please_input_phonenum);
            return;
        }
        if (TextUtils.isEmpty(viCode)) {
            ToastUtil.showToast(R.string.please_input_viacode);
            return;
        }
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .bindPhone(HttpRequestFormater.bindPhone(openId, phoneNum, viCode))
                .compose(RxSchedulers.<LoginBean>compose())
                .subscribe(new BaseObserver<LoginBean>() {

                               @Override
                               protected void onSuccess(LoginBean loginBean) {
                                   // Storage happens before the toast and view callback, in the
                                   // same order as the code login.
                                   if (loginBean.isSuccess()) {
                                       //保存用户信息
                                       Setting.getInstance().saveUserID(loginBean.getData().getUser().getId());
                                       Setting.getInstance().saveToken(loginBean.getData().getToken());
                                       Setting.getInstance().saveUserInfo(loginBean.getData().getUser());
                                       //绑定并登陆成功
                                       Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.bind_success, Toast.LENGTH_LONG).show();
                                       iLoginView.onLoginSuccess("", loginBean.getData().getUser());
                                   }
                               }

                               @Override
                               protected void onFailed(String code, String msg) {
                                   if (ErrorCode.VICODE_ERROR.equals(code) || ErrorCode.VICODE_NO_FOUND.equals(code)) {
                                       //验证码无效
                                       Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.please_input_viacode, Toast.LENGTH_LONG).show();
                                       return;
                                   }
                                   // The same already-bound code that requestViaCodeLogin handles
                                   // can also come back at the binding step.
                                   if (ErrorCode.PHONE_NUM_ALREADY_BINDED.equals(code)) {
                                       Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.phone_num_already_binded, Toast.LENGTH_LONG).show();
                                       return;
                                   }

                                   Toast.makeText(((BaseFragment) iLoginView).getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
                               }
                           }
                );
    }

    /**
     * Runs silently: a new token is stored only when it is non-empty and comes with a non-zero id,
     * so a partial response leaves the stored session unchanged.
     */
    public void refreshToken() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .refreshToken(HttpRequestFormater.refreshToken())
                .compose(RxSchedulers.<TokenBean>compose())
                .subscribe(new BaseObserver<TokenBean>() {
                    @Override
                    protected void onSuccess(TokenBean tokenBean) {
                        if (tokenBean.isSuccess()) {
                            if (!TextUtils.isEmpty(tokenBean.getData().getToken()) && tokenBean.getData().getId() != 0) {
                                Setting.getInstance().saveUserID(tokenBean.getData().getId());
                                Setting.getInstance().saveToken(tokenBean.getData().getToken());
                                StatService.setUserId(MyApplication.getsInstance(), String.valueOf(tokenBean.getData().getId()));
                            }
                        }
                    }

                    // Failures are ignored with no toast, leaving the previously stored token in
                    // place.
                    @Override
                    protected void onFailed(String code, String msg) {

                    }
                });
    }

    /**
     * Receives the result of the authorisation started by loginWeChat; onStart does nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtil.showToast(R.string.wechat_auth_success);
            // Keys other than the three constants are ignored, and a missing key leaves its field
            // unchanged.
            for (String key : map.keySet()) {

                if (KEY_NAME.equals(key)) {
                    name = map.get(key);
                }

                if (KEY_OPEN_ID.equals(key)) {
                    openId = map.get(key);
                }

                if (KEY_PROFILE_IMAGE_URL.equals(key)) {
                    profileImageUrl = map.get(key);
                }
            }
            // Called only after the loop, so the request sees the values just read from this
            // result.
            requestWeChatLogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel only show a toast; no login request is sent.
            ToastUtil.showToast(R.string.wechat_auth_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showToast(R.string.wechat_auth_cancel);
        }
    };

}
