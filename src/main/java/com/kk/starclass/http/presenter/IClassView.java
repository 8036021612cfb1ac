/*
 * Callbacks ClassPresenter calls with the upcoming and completed class lists and with user info;
 * the user-info callback also returns the list entry given to getUserInfo.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.mile.model.UserInfoGsonBean;
import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.model.ReadyStudyListBean;
import com.kk.starclass.base.mvp.BaseView;

public interface IClassView extends BaseView {
    void onGetToStudyClassListSuccess(ReadyStudyListBean bean);
    void onGetToStudyClassListFailed();

    void onGetAlreadyStudyClassListSuccess(AlreadyStudyListBean bean);
    void onGetAlreadyStudyClassListFailed();


    void onGetMiLeUserInfoSuccess(UserInfoGsonBean bean, ReadyStudyListBean.DataBean.EntriesBean dataBean);
}
