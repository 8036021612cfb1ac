/*
 * Loads the home screen's banner and list through two independent BookApiService requests, each
 * delivered to the IHomeView given to the constructor. Neither depends on the other, so they may
 * be issued in either order.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.BannerBean;
import com.kk.framework.model.HomeListBean;
import com.kk.starclass.http.BaseObserver;

public class HomePresenter {
    private IHomeView iHomeView;
    public HomePresenter(IHomeView iHomeView){
        this.iHomeView=iHomeView;
    }
    public void requestBanner(){
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getBanner()
                .compose(RxSchedulers.<BannerBean>compose())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    protected void onSuccess(BannerBean bean) {
                        // A body whose isSuccess() is false calls neither onBannerSuccess nor
                        // onBannerFailed.
                        if (bean.isSuccess()){
                            iHomeView.onBannerSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        iHomeView.onBannerFailed();
                    }
                });
    }

    public void requestHomeList(){
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getHomeList()
                .compose(RxSchedulers.<HomeListBean>compose()).subscribe(new BaseObserver<HomeListBean>() {
            @Override
            protected void onSuccess(HomeListBean bean) {
                // Same rule as the banner: only a successful body reaches the view, and failures
                // call onHomeListFailed without any toast.
                if (bean.isSuccess()){
                    iHomeView.onHomeListSuccess(bean);
                }
            }

            @Override
            protected void onFailed(String code, String msg) {
                iHomeView.onHomeListFailed();
            }
        });
    }
}
