/*
 * Loads the signed-in user's class lists through BookApiService and a user-info record through the
 * KKTalkee API, and hands each result to the IClassView given to the constructor. Each request is
 * asynchronous. The RxSchedulers transformer and BaseObserver decide the threads, and the view
 * methods are called from the success and failure callbacks. The presenter keeps no state besides
 * the view, so the three requests are independent and can be issued in any order.
 */
package com.kk.starclass.http.presenter;

import android.text.TextUtils;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.mile.http.HttpCode;
import com.kk.framework.mile.http.HttpModel;
import com.kk.framework.mile.model.UserInfoGsonBean;
import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.model.ReadyStudyListBean;
import com.kk.framework.util.ToastUtil;
import com.kk.starclass.R;
import com.kk.starclass.base.mvp.BasePresenter;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.mile.http.HttpRequestFormer;
import com.kk.starclass.mile.http.KKTalkeeHttpApi;
import com.kk.starclass.mile.http.KKTalkeeHttpCallback;
import com.kk.starclass.util.Setting;

import retrofit2.Response;

public class ClassPresenter extends BasePresenter {
    private IClassView iClassView;

    public ClassPresenter(IClassView iClassView) {
        this.iClassView = iClassView;
    }


    /**
     * Fetches one fixed slice of upcoming classes. It passes 1 in the slot where
     * requestAlreadyStudyClassListBean passes its page, and 10 where that method passes its size
     * of 20. A response whose isSuccess() is false calls neither view callback.
     */
    public void requestReadyStudyClassListBean() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .getReadyStudyClassList(Setting.getInstance().getUserID(), 1, 10, 1)
                .compose(RxSchedulers.<ReadyStudyListBean>compose())
                .subscribe(new BaseObserver<ReadyStudyListBean>() {
                    @Override
                    protected void onSuccess(ReadyStudyListBean bean) {
                        if (bean.isSuccess()) {
                            iClassView.onGetToStudyClassListSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // Prefers the server's message and falls back to the generic network-error
                        // string when the message is null or empty, then tells the view either
                        // way.
                        if (!android.text.TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg);
                        } else {
                            ToastUtil.showToast(R.string.net_error);
                        }
                        iClassView.onGetToStudyClassListFailed();
                    }
                });
    }

    /**
     * page is forwarded as is with a fixed size of 20, so the caller keeps the paging state.
     * Failures always show the generic network-error toast, whatever the server message says.
     */
    public void requestAlreadyStudyClassListBean(int page) {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .getAlreadyStudyClassList(Setting.getInstance().getUserID(), page, 20, 1)
                .compose(RxSchedulers.<AlreadyStudyListBean>compose())
                .subscribe(new BaseObserver<AlreadyStudyListBean>() {
                    @Override
                    protected void onSuccess(AlreadyStudyListBean bean) {
                        if (bean.isSuccess()) {
                            iClassView.onGetAlreadyStudyClassListSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        ToastUtil.showToast(R.string.net_error);
                        iClassView.onGetAlreadyStudyClassListFailed();
                    }
                });
    }

    /**
     * dataBean is not part of the request; it is carried through the callback so the view receives
     * it beside the user info. Only a tag code equal to HttpCode.OK_CODE reaches the view; other
     * codes are dropped, and transport failures only show a toast.
     */
    public void getUserInfo( final ReadyStudyListBean.DataBean.EntriesBean dataBean){
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.getUserInfo(), new KKTalkeeHttpCallback<UserInfoGsonBean>(UserInfoGsonBean.class) {
            @Override
            protected void onHttpFailure(Throwable e, int statusCode) {
                ToastUtil.showToast(R.string.net_error);
            }

            @Override
            protected void onHttpSuccess(Response<HttpModel> response, UserInfoGsonBean bean) {
                if (TextUtils.equals(HttpCode.OK_CODE, bean.getTagCode())) {
                    //有效的请求
                    iClassView.onGetMiLeUserInfoSuccess(bean , dataBean);
                }

            }
        });
    }

}
