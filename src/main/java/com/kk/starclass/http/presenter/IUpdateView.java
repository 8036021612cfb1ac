/*
 * Callbacks for a completed user-info update and for loaded user info.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.model.UserInfoBean;

public interface IUpdateView {
    void onUserInfoUpdateSuccess();

    void onGetUserInfo(UserInfoBean userInfoBean);
}
