/*
 * Full-screen landscape viewer for images. It reads a title and a list of image URLs from the
 * KEY_TITLE and KEY_IMGS extras, builds one CourseWareFragment per URL, and pages through them in
 * a ViewPager with a "page/total" counter. Tapping an image fades the title bar out, and tapping
 * again fades it back in.
 */
package com.kk.starclass.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

public class WorkFilePreviewActivity extends FragmentActivity {
    private TextView title;
    private TextView chapterView;
    private ViewPager viewPager;
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMGS = "imgs";
    private String titleStr;
    /**
     * initContent replaces this list with the intent's list, which is null when the extra is
     * absent.
     */
    private List<String> courseList = new ArrayList<>();
    /**
     * Records whether the title bar is currently faded out; it flips on every tap.
     */
    private boolean titleHide;
    private View titleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_ware);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        initContent();
    }

    private void initViews() {
        findViewById(R.id.image_course_ware_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkFilePreviewActivity.this.finish();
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

        // When the list is null or empty, no fragments are built, the pager gets no adapter, and
        // the counter keeps its layout text.
        courseList = intent.getStringArrayListExtra(KEY_IMGS);
        List<Fragment> fragmentList = new ArrayList<>();
        if (null != courseList && courseList.size() > 0) {
            int length = courseList.size();
            for (int i = 0; i < length; i++) {
                CourseWareFragment courseWareFragment = CourseWareFragment.newInstance(courseList.get(i));
                // The listener is set before the fragment's view exists, which is when
                // CourseWareFragment requires it.
                courseWareFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHideTitle();
                    }
                });
                fragmentList.add(courseWareFragment);
            }
            initViewPager(fragmentList);
            // The counter starts at "1/N" because the pager opens on its first page.
            chapterView.setText("1/" + courseList.size());
        }

    }

    private void initViewPager(final List<Fragment> fragmentList) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, onPageScrolled reports the index of the leftmost visible page, so
                // the counter updates while scrolling. For example, dragging from the second to
                // the third of 5 pages shows "2/5" until the position reaches 2, then "3/5".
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
                // courseList and fragmentList have the same size, because one fragment is built
                // for each URL.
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
        // The first tap fades alpha from 1 to 0 over 300 ms, and the next tap fades it from 0 back
        // to 1.
        if (!titleHide) {
            animator = ObjectAnimator.ofFloat(titleview, "alpha", 1f, 0f);
        } else {
            animator = ObjectAnimator.ofFloat(titleview, "alpha", 0f, 1f);
        }
        // The flag flips as soon as the animation starts, so a quick second tap begins the reverse
        // fade from full value.
        titleHide = !titleHide;
        animator.setDuration(300);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
