/*
 * Hosts a three-tab screen in which a row of titles from a MagicIndicator drives a ViewPager of
 * class-list and download-work fragments. onCreateView inflates the layout and calls init, which
 * fills fragmentList and hands it to the pager adapter; initIndicator then builds the title row
 * and binds it to the pager. The page count and the tab count both come from titleArray, so
 * fragmentList must hold at least as many fragments as there are titles. The class also receives
 * EasyPermissions callbacks, and only the denied case has any behaviour.
 */
package com.kk.starclass.ui.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kk.framework.util.ResourceUtil;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.ui.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ClassNewFragment extends BaseFragment implements
        EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {

    private View rootView;

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager viewpager;

    private ReadyClassFragment readyClassFragment;
    private AlReadyClassFragment alReadyClassFragment;
    private DownloadWorkFragment downloadWorkFragment;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * String resource ids for the tab titles, in page order, so index 0 titles the
     * ReadyClassFragment page. Both the indicator adapter and the pager adapter take their count
     * from this array's length, which is three.
     */
    private final int[] titleArray = new int[]{
            R.string.to_study_class_list,
            R.string.have_study_class_list,
            R.string.download_work_title
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only on the first call and reused after that, but init runs on
        // every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_class, container, false);
        }

        init();

        return rootView;
    }

    private void init() {
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        viewpager = rootView.findViewById(R.id.viewpager);

        readyClassFragment = new ReadyClassFragment();
        alReadyClassFragment = new AlReadyClassFragment();
        downloadWorkFragment = new DownloadWorkFragment();

        // The order of adding sets each fragment's page position and must match the order of
        // titleArray.
        fragmentList.add(readyClassFragment);
        fragmentList.add(alReadyClassFragment);
        fragmentList.add(downloadWorkFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentList);

        viewpager.setAdapter(myFragmentPagerAdapter);

        initIndicator();
    }

    private void initIndicator() {
        magicIndicator.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        // Builds one title view per entry in titleArray and one line indicator shared by the whole
        // row.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArray == null ? 0 : titleArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles are drawn in the lighter grey and the selected title in the
                // darker one.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(getString(titleArray[index]));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ResourceUtil.getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(ResourceUtil.getColor(R.color.color_333333));
                // A tapped title moves the pager to that page, and the indicator then follows
                // through the binding made in initIndicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY keeps the underline at the fixed 26dp width set below instead of
                // the width of the title text, with a 4dp height and 3dp rounded corners.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setRoundRadius(UIUtil.dip2px(context,3));
                indicator.setLineHeight(UIUtil.dip2px(context,4));
                indicator.setLineWidth(UIUtil.dip2px(context,26));
                indicator.setColors(ResourceUtil.getColor(R.color.color_FF713F));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title colours track swipes.
        ViewPagerHelper.bind(magicIndicator,viewpager);
    }

    /**
     * Pager adapter over its own copy of the fragment list, so clearing the outer fragmentList
     * later does not empty the pages.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragmentList = new ArrayList<>();

        public MyFragmentPagerAdapter(FragmentManager fm,List<BaseFragment> list) {
            super(fm);
            fragmentList.addAll(list);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Counts the titles rather than the fragments held, so getItem is only asked for
            // positions 0 to 2.
            return titleArray == null ? 0 : titleArray.length;
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offer the app settings screen if a permanently denied permission is still missing
                if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    for (String permission : perms) {
                        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {

                            // Only one settings dialog is shown, because the loop breaks after the
                            // first permission that is still denied.
                            new AppSettingsDialog.Builder(getActivity())
                                    .setTitle(R.string.trip)
                                    .setRationale(R.string.rationale_class)
                                    .setNegativeButton(R.string.app_cancel)
                                    .setPositiveButton(R.string.go_open)
                                    .build()
                                    .show();

                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties only the outer list. The adapter's copy is left as it is.
        fragmentList.clear();
    }

}
