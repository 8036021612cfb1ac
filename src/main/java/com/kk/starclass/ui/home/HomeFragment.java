/*
 * Home screen that asks a presenter for banner data and the home list, hands each result to one
 * adapter and shows the list, an empty layout or an error layout. init runs inside onCreateView,
 * so the views and adapter exist before any presenter callback touches them. Both requests go out
 * together on each resume, on pull-to-refresh and from the error layout's retry text, and each
 * callback ends the refresh spinner. The results arrive separately, so the screen follows
 * whichever callback came last: a failure shows the error layout even if the other request
 * succeeded, and a later success switches back.
 */
package com.kk.starclass.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kk.framework.model.BannerBean;
import com.kk.framework.model.HomeListBean;
import com.kk.framework.view.CustomLinearLayoutManager;
import com.kk.framework.view.xrecyclerview.XRecyclerView;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.presenter.HomePresenter;
import com.kk.starclass.http.presenter.IHomeView;
import com.kk.starclass.ui.adapter.HomeRecycleViewAdapter;

public class HomeFragment extends BaseFragment implements IHomeView {
    public static final int REQ_CODE_CLASS_DETAIL = 10;
    /**
     * Created with this fragment as its view, so results come back through the IHomeView methods
     * below.
     */
    private HomePresenter homePresenter = new HomePresenter(this);
    private View rootView;

    private RelativeLayout layoutEmpty;
    private RelativeLayout layoutError;
    private TextView tvErrorRefresh;
    private XRecyclerView recycleView;
    private HomeRecycleViewAdapter homeRecycleViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, so returning to the screen refetches both banner and
        // list.
        homePresenter.requestBanner();
        homePresenter.requestHomeList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        initView();
        // Built after initView because it needs recycleView to attach to.
        homeRecycleViewAdapter = new HomeRecycleViewAdapter(getActivity());
        recycleView.setAdapter(homeRecycleViewAdapter);
    }

    /**
     * 初始化View
     */
    private void initView() {
        layoutEmpty = rootView.findViewById(R.id.layout_empty);
        layoutError = rootView.findViewById(R.id.layout_error);
        tvErrorRefresh = rootView.findViewById(R.id.tv_error_refresh);
        recycleView = rootView.findViewById(R.id.recycle_view);

        recycleView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // Only pull-to-refresh is used; with load-more off, onLoadMore is left empty.
        recycleView.setLoadingMoreEnabled(false);
        recycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                homePresenter.requestBanner();
                homePresenter.requestHomeList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        tvErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePresenter.requestBanner();
                homePresenter.requestHomeList();
            }
        });
    }


    @Override
    public void onBannerSuccess(BannerBean bean) {
        homeRecycleViewAdapter.setBanner(bean);
        // Chooses between the list and the empty layout from the adapter's new item count.
        showEmptyPage();
        recycleView.refreshComplete();
    }

    @Override
    public void onBannerFailed() {
        showErrorPage();
        recycleView.refreshComplete();
    }

    @Override
    public void onHomeListSuccess(HomeListBean bean) {
        homeRecycleViewAdapter.setHomeList(bean);
        showEmptyPage();
        recycleView.refreshComplete();
    }

    @Override
    public void onHomeListFailed() {
        showErrorPage();
        recycleView.refreshComplete();
    }

    private void showErrorPage() {
        recycleView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    private void showEmptyPage() {
        // Zero adapter items shows the empty layout; any other count shows the list and hides both
        // other layouts.
        if(homeRecycleViewAdapter.getItemCount()==0){
            recycleView.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }else{
            recycleView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isImmersionBarEnable() {
        return true;
    }

}
