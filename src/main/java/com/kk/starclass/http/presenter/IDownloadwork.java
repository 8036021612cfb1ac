/*
 * Receives DownloadworkPresenter's results; the success list is null when the response held no
 * entries.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.model.DownloadworkListBean;
import com.kk.starclass.base.mvp.BaseView;

import java.util.List;

public interface IDownloadwork extends BaseView {

    void onDownloadworkSuccess(List<DownloadworkListBean.DataBean.EntriesBean> list);

    void onDownloadworkFailed();
}
