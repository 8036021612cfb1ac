/*
 * Fragment pager adapter that serves a single ClassDetailIntroduceFragment holding the whole
 * course detail, while exposing three tab titles. The fragment is created once on the first
 * getItem, with the bean and listener set at that moment, and cached in a map; switchPage forwards
 * tab taps to that fragment so it scrolls to the matching section.
 */
package com.kk.starclass.ui.home;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kk.framework.model.ClassDetailBean;
import com.kk.starclass.R;

import java.util.HashMap;
import java.util.Map;

public class ClassDetailIntroduceAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Replaced by setClassDetailBean; only the value held at the first getItem reaches the
     * fragment.
     */
    private ClassDetailBean classDetailBean = new ClassDetailBean();
    /**
     * Only key 0 is ever used, holding the one cached fragment.
     */
    private Map<Integer, ClassDetailIntroduceFragment> items = new HashMap<>();
    private ViewPageChangeListener onPageChangeListener;

    public void setOnPageChangeListener(ViewPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setClassDetailBean(ClassDetailBean classDetailBean) {
        this.classDetailBean = classDetailBean;
    }

    public ClassDetailIntroduceAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Titles for the three sections (introduction, content, evaluation), while getCount returns 1.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.classdetail_indicator_introduce);
            case 1:
                return context.getString(R.string.classdetail_indicator_content);
            case 2:
                return context.getString(R.string.classdetail_indicator_evaluation);
            default:
                return "";
        }
    }

    /**
     * Does nothing until getItem has created the fragment.
     */
    public void switchPage(int position) {
        if (items.get(0) == null) {
            return;
        }
        items.get(0).switchPage(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position returns the same fragment, so the bean and listener must be set before
        // the first call; later setter calls do not reach it.
        Fragment fragment = items.get(0);
        if (fragment == null) {
            fragment = ClassDetailIntroduceFragment.newInstance(classDetailBean);
            ((ClassDetailIntroduceFragment) fragment).setOnPageChangeListener(onPageChangeListener);
            items.put(0, (ClassDetailIntroduceFragment) fragment);
        }
        return fragment;
    }

    private String getData(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Lets the fragment drive a tab indicator through ViewPager callbacks, and read which tab is
     * current so it avoids re-selecting it.
     */
    public interface ViewPageChangeListener extends ViewPager.OnPageChangeListener {

        void onPageUnSelected(int position);

        int getCurTabIdx();
    }
}
