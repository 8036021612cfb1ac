/*
 * Updates and fetches the current user's profile, using the user id stored in Setting, and reports
 * results to IUpdateView. A successful fetch is saved back into Setting before the view is told,
 * and any failure shows a network-error toast.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.BaseBean;
import com.kk.framework.model.UserInfoBean;
import com.kk.framework.util.ToastUtil;
import com.kk.starclass.R;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.util.Setting;

public class UserInfoPresenter {
    private IUpdateView iUpdateView;

    public UserInfoPresenter(IUpdateView iUpdateView) {
        this.iUpdateView = iUpdateView;
    }

    /**
     * nickName, sex, birthday and address are passed unchecked to HttpRequestFormater along with
     * the stored user id.
     */
    public void updateUserInfo(final String nickName, String sex, String birthday, String address) {

        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .updateUserInfo(HttpRequestFormater.updateUserInfo(Setting.getInstance().getUserID(), nickName, sex, birthday, address))
                .compose(RxSchedulers.<BaseBean>compose())
                .subscribe(new BaseObserver<BaseBean>() {

                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        // A response not marked successful shows nothing, so the view hears only
                        // of confirmed updates.
                        if (baseBean.isSuccess()) {
                            ToastUtil.showToast(R.string.update_success);
                            iUpdateView.onUserInfoUpdateSuccess();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        ToastUtil.showToast(R.string.net_error);
                    }
                });
    }

    /**
     * The id comes from Setting, so this fetches whichever user logged in last.
     */
    public void getUserInfo() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .getUserInfo(Setting.getInstance().getUserID())
                .compose(RxSchedulers.<UserInfoBean>compose())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        if (userInfoBean.isSuccess()) {
                            // The cache is refreshed before onGetUserInfo, so the view can read
                            // the new info from either source.
                            Setting.getInstance().saveUserInfo(userInfoBean.getData());
                            iUpdateView.onGetUserInfo(userInfoBean);
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        ToastUtil.showToast(R.string.net_error);
                    }
                });
    }
}
