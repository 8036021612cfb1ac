/*
 * Supplies a base fragment that logs each lifecycle step under the subclass's simple name and
 * reports page views to analytics. onResume opens an analytics page and onPause closes it, both
 * keyed by the simple class name, so each resume and pause pair brackets one visit. The context
 * passed to onAttach is kept in a field, and getContext prefers it.
 */
package com.kk.starclass.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.kk.framework.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onAttach and never cleared, so after onDetach getContext still returns the last
     * attached context rather than null.
     */
    protected Context context;

    @Override
    public Context getContext() {
        // The framework value is used only before the first onAttach.
        return context == null ? super.getContext() : context;
    }

    @Override
    public void onAttach(Context context) {
        Logger.d("----onAttach[" + BaseFragment.this.getClass().getSimpleName() + "]----");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("----onViewCreated[" + BaseFragment.this.getClass().getSimpleName() + "]----");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("----onActivityResult[" + BaseFragment.this.getClass().getSimpleName() + "]----" + resultCode + " , " + data);
    }

    /**
     * 判断 fragment 是否对用户可见。
     *
     * @param isVisibleToUser true 可见， false 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d("----> setUserVisibleHint[" + BaseFragment.this.getClass().getSimpleName() + ":" + isVisibleToUser + "]---- ");
    }

    @Override
    public void onResume() {
        Logger.d("----> onResume[" + BaseFragment.this.getClass().getSimpleName() + "]---- ");
        super.onResume();
        // Runs after super.onResume on every resume, with no agreement check; two fragments of the
        // same class report under the same page name.
        StatService.onPageStart(getActivity(), BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        Logger.d("----> onPause[" + BaseFragment.this.getClass().getSimpleName() + "]---- ");
        super.onPause();
        // Ends the page opened in onResume under the same name, so renaming a subclass changes the
        // page name at both ends together.
        StatService.onPageEnd(getActivity(), BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        Logger.d("----> onDestroyView[" + BaseFragment.this.getClass().getSimpleName() + "]---- ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("----> onDestroy[" + BaseFragment.this.getClass().getSimpleName() + "]---- ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d("----> onDetach[" + BaseFragment.this.getClass().getSimpleName() + "]---- ");
    }

    /**
     * The base answers false; a subclass may override it.
     */
    protected boolean isImmersionBarEnable() {
        return false;
    }
}
