package com.kk.starclass.http.presenter;

import com.kk.framework.model.UserInfoBean;
import com.kk.framework.model.UserInfoModel;
import com.kk.starclass.base.mvp.BaseView;
import com.umeng.socialize.UMAuthListener;

public interface ILoginView extends BaseView {
    void onRequestViCodeSuccess();
    /**
     * phoneNum is the phone number of a phone login, which the login screen keeps, and
     * empty for the other logins; it comes with the returned user model.
     */
    void onLoginSuccess(String phoneNum,UserInfoModel userinfoModel);
    void onGetUserInfo(UserInfoBean userInfoBean);
    /**
     * Receives the listener to use when starting WeChat authorization.
     */
    void onWeChatAuth(UMAuthListener weChatAuthListener);
    void goBindView(String openId);
}
