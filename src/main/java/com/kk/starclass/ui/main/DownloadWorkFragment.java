/*
 * Shows the signed-in user's download-work list in a pull-to-refresh list, or a login, empty or
 * error panel in its place. Each onResume and each tap on the error panel's refresh button runs
 * checkIsLogin. That method either shows the login panel or asks DownloadworkPresenter for the
 * list. The presenter answers through the IDownloadwork callbacks, which end the refresh and pick
 * which panel is visible.
 */
package com.kk.starclass.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kk.framework.logger.Logger;
import com.kk.framework.mile.model.GetConfigLessonStarBean;
import com.kk.framework.model.DownloadworkListBean;
import com.kk.framework.view.xrecyclerview.XRecyclerView;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.presenter.DownloadworkPresenter;
import com.kk.starclass.http.presenter.IDownloadwork;
import com.kk.starclass.ui.adapter.DownloadworkAdapter;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.util.Setting;

import java.util.List;

public class DownloadWorkFragment extends BaseFragment implements View.OnClickListener, IDownloadwork {

    /**
     * No messages are posted here. onDestroy still clears anything queued on this handler.
     */
    private Handler handler = new Handler();

    private View rootView;

    private XRecyclerView recyclerview;
    private RelativeLayout layoutLogin;
    private RelativeLayout layoutEmpty;
    private TextView textLogin;
    private RelativeLayout layoutError;
    private TextView tvErrorRefresh;

    private DownloadworkAdapter downloadworkAdapter;

    private GetConfigLessonStarBean getConfigLessonStarBean;

    /**
     * The presenter is built with this fragment as its callback target, so the results arrive in
     * onDownloadworkSuccess and onDownloadworkFailed.
     */
    private DownloadworkPresenter presenter = new DownloadworkPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download_work, container, false);

        initView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume also reloads the list after the user comes back from
        // LoginActivity.
        checkIsLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        recyclerview = rootView.findViewById(R.id.recyclerview);
        layoutLogin = rootView.findViewById(R.id.layout_empty_login);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);
        textLogin = rootView.findViewById(R.id.text_login);
        layoutError = rootView.findViewById(R.id.layout_error);
        tvErrorRefresh = rootView.findViewById(R.id.tv_error_refresh);

        textLogin.setOnClickListener(this);
        tvErrorRefresh.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for the list directly without checking login first.
                presenter.requestWorkList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Paging is turned off, so the list is always loaded whole and onLoadMore stays empty.
        recyclerview.setLoadingMoreEnabled(false);
        downloadworkAdapter = new DownloadworkAdapter(getActivity());
        recyclerview.setAdapter(downloadworkAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_error_refresh:
                checkIsLogin();
                break;
        }
    }

    private void checkIsLogin() {
        // A user id of 0 counts as not signed in.
        if (Setting.getInstance().getUserID() != 0) {
            recyclerview.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);

            // The empty and error panels are left as they were until the presenter answers.
            presenter.requestWorkList();
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDownloadworkSuccess(List<DownloadworkListBean.DataBean.EntriesBean> entriesBeans) {
        Logger.d("onDownloadworkSuccess:" + entriesBeans);

        // The refresh spinner is stopped first, whether or not any entries came back.
        recyclerview.refreshComplete();

        // A null list and an empty list both lead to the empty panel.
        if (entriesBeans != null && entriesBeans.size() > 0) {

            recyclerview.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);

            downloadworkAdapter.refreshDate(entriesBeans);
        } else {
            recyclerview.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDownloadworkFailed() {
        recyclerview.refreshComplete();
        // The error panel's refresh button sends the user back through checkIsLogin.
        recyclerview.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }
}
