/*
 * Fetches the downloadable work list on each requestWorkList call and hands the entries to the
 * IDownloadwork view; the presenter holds no other state.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.DownloadworkListBean;
import com.kk.starclass.http.BaseObserver;

public class DownloadworkPresenter {
    private IDownloadwork iClassView;
    public DownloadworkPresenter(IDownloadwork iClassView) {
        this.iClassView = iClassView;
    }

    public void requestWorkList(){
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getDownloadworkList()
        .compose(RxSchedulers.<DownloadworkListBean>compose())
                .subscribe(new BaseObserver<DownloadworkListBean>() {
           @Override
            protected void onSuccess(DownloadworkListBean bean){
               // An unsuccessful body calls neither view method. A successful one with no data or
               // no entries still calls onDownloadworkSuccess, but with null, so the view must
               // treat null as an empty result.
               if (bean.isSuccess()){
                   if (bean.getData() != null && bean.getData().getEntries() != null) {
                       iClassView.onDownloadworkSuccess(bean.getData().getEntries());
                   }else {
                       iClassView.onDownloadworkSuccess(null);
                   }
               }
           }

           @Override
            protected void onFailed(String code, String msg){
               // Failures show no toast; any error display is left to the view.
               iClassView.onDownloadworkFailed();
           }
        });
    }
}
