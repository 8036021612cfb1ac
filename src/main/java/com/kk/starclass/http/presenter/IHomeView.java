/*
 * Receives HomePresenter's banner and home list results, with one failure callback for each
 * request.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.model.BannerBean;
import com.kk.framework.model.HomeListBean;
import com.kk.starclass.base.mvp.BaseView;

public interface IHomeView extends BaseView {
    void onBannerSuccess(BannerBean bannerBean);
    void onBannerFailed();

    void onHomeListSuccess(HomeListBean homeListBean);
    void onHomeListFailed();
}
