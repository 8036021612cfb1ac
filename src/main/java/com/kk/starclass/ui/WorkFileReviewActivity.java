/*
 * Portrait-capable image pager that works like the preview screen. It reads a title and a list of
 * image URLs from the intent, builds one CourseWareFragment per URL, and shows a "page/total"
 * counter while paging. Before the views are bound, ImmersionBar styles the system bars: dark
 * status-bar font, white bars, and the title view as the title bar. Tapping an image has no effect
 * because the per-page listener body is empty.
 */
package com.kk.starclass.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

public class WorkFileReviewActivity extends FragmentActivity {
    private TextView title;
    private TextView chapterView;
    private ViewPager viewPager;
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMGS = "imgs";
    private String titleStr;
    private List<String> courseList = new ArrayList<>();
    private boolean titleHide;
    private View titleview;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workfile_review);
        // This has to come before bindTitle, because bindTitle uses the immersionBar field that is
        // created here.
        initImmersionBar();
        bindTitle(R.id.titleview);
        initViews();
        initContent();
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        // When dark status-bar font is not supported, or when the device manufacturer starts with
        // "ONEPLUS", the overload with a 0.2 alpha argument is used instead of the plain one.
        if (!ImmersionBar.isSupportStatusBarDarkFont() || Build.MANUFACTURER.startsWith("ONEPLUS")) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.init();
    }

    //绑定标题栏
    protected void bindTitle(View titleView) {
        immersionBar.titleBar(titleView).navigationBarEnable(false).barColor(R.color.white).init();
    }

    protected void bindTitle(@IdRes int titleId) {
        // Marks the view as the title bar, turns off navigation-bar handling, sets the bar color
        // to white, and applies the settings with a second init.
        immersionBar.titleBar(titleId).navigationBarEnable(false).barColor(R.color.white).init();
    }

    private void initViews() {
        findViewById(R.id.image_course_ware_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkFileReviewActivity.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.text_course_ware_title);
        chapterView = (TextView) findViewById(R.id.text_course_ware_chapter);
        viewPager = (ViewPager) findViewById(R.id.viewpager_coursr_ware);
        titleview = findViewById(R.id.titleview);
    }

    protected void initContent() {
        Intent intent = getIntent();
        titleStr = intent.getStringExtra(KEY_TITLE);
        // 设置标题
        if (null != titleStr && titleStr.length() > 0) {
            title.setText(titleStr);
        }

        // When the list is null or empty, no pager adapter is set and the counter keeps its layout
        // text.
        courseList = intent.getStringArrayListExtra(KEY_IMGS);
        List<Fragment> fragmentList = new ArrayList<>();
        if (null != courseList && courseList.size() > 0) {
            int length = courseList.size();
            for (int i = 0; i < length; i++) {
                CourseWareFragment courseWareFragment = CourseWareFragment.newInstance(courseList.get(i));
                // The listener is empty, so tapping a page does nothing here.
                courseWareFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                fragmentList.add(courseWareFragment);
            }
            initViewPager(fragmentList);
            chapterView.setText("1/" + courseList.size());
        }

    }

    private void initViewPager(final List<Fragment> fragmentList) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is based on onPageScrolled, so it follows the leftmost visible page
                // during a drag; for example, it shows "2/5" until the position reaches 2.
                chapterView.setText((position + 1) + "/" + courseList.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Both lists have the same size, since one fragment is built per URL.
                return courseList.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragmentList.get(position);
                return fragment;
            }
        });
    }

    private void showHideTitle() {
        ObjectAnimator animator;
        // Each call reverses the alpha fade of the title view over 300 ms, from 1 to 0 or from 0
        // to 1, depending on the flag.
        if (!titleHide) {
            animator = ObjectAnimator.ofFloat(titleview, "alpha", 1f, 0f);
        } else {
            animator = ObjectAnimator.ofFloat(titleview, "alpha", 0f, 1f);
        }
        titleHide = !titleHide;
        animator.setDuration(300);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
