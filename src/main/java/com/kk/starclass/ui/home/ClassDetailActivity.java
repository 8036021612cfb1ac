/*
 * Shows a product's detail page. Each time the screen resumes it fetches the product, then fills
 * the header views, the SKU buttons and a three-tab ViewPager from the response. Button taps go
 * either to a payment popup or to a class-time picker dialog. reqDetail's success path runs
 * setData, which stores the bean and rebuilds the popup, the tab adapter and the indicator, so
 * those fields stay null until the first response arrives. updateSkuBtn reads the stored bean and
 * puts the chosen SKU objects on the buttons as view tags, which onClick reads back. After a
 * booking succeeds in the picker, the matching SKU in the stored list is flagged as got and
 * updateSkuBtn runs again, so the buttons change without a new request.
 */
package com.kk.starclass.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.ClassDetailBean;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.Util;
import com.kk.framework.view.AutoFitTextView;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.ui.widget.ScaleTab;
import com.kk.starclass.ui.widget.TitleBar;
import com.kk.starclass.util.GlideUtil;
import com.kk.starclass.util.Setting;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ClassDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in onCreate; callers must pass a positive int, or the activity
     * finishes.
     */
    public static final String KEY_PRODUCTID = "productId";
    private TitleBar titleBar;
    private RelativeLayout rootView;
    private ImageView classThumb;
    private TextView classTitle;
    private TextView classDesc;
    private TextView classDiscountPrice;
    private TextView classDiscountDay;
    private TextView classOriPrice;
    private TextView learnNum;
    private TextView tvValidityPeriod;
    private MagicIndicator magicIndicator;
    private ViewPager viewpager;
    private AutoFitTextView classBuyFree;
    private AutoFitTextView classBuy;
    /**
     * Read from the intent once, then sent with the user id in the detail request and passed to
     * the time picker when booking.
     */
    private int productId;
    private ClassDetailBean classDetailBean;
    private ClassDetailIntroduceAdapter classDetailIntroduceAdapter;
    /**
     * Built in setData from the response's SKU list and null until then, so a tap on the buy
     * button before the first response does nothing.
     */
    private PayNotifyPopWindow payNotifyPopWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleColor(getResources().getColor(R.color.color_333333));
        titleBar.setTitle(R.string.classdetail_title);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .barColor(R.color.black_50)
                .fullScreen(false)
                .titleBar(titleBar).init();
        initView();
        // getIntExtra falls back to -1 when the extra is missing, so a missing id, 0 or any
        // negative value all end the activity.
        productId = getIntent().getIntExtra(KEY_PRODUCTID, -1);
        if (productId <= 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from LoginActivity or another
        // screen refetches the detail with the current user id and redraws each SKU's got state.
        reqDetail();
    }

    private void initView() {
        this.rootView = (RelativeLayout) findViewById(R.id.root_view);
        this.classThumb = (ImageView) findViewById(R.id.class_thumb);
        this.classTitle = (TextView) findViewById(R.id.class_title);
        this.classDesc = (TextView) findViewById(R.id.class_desc);
        this.classDiscountPrice = (TextView) findViewById(R.id.class_discount_price);
        this.classDiscountDay = (TextView) findViewById(R.id.class_discount_day);
        this.classOriPrice = (TextView) findViewById(R.id.class_ori_price);
        this.learnNum = (TextView) findViewById(R.id.learn_num);
        this.viewpager = (ViewPager) findViewById(R.id.viewpager);
        this.tvValidityPeriod = (TextView) findViewById(R.id.tv_validity_period);
        this.magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        this.classBuy = (AutoFitTextView) findViewById(R.id.class_buy);
        this.classBuyFree = (AutoFitTextView) findViewById(R.id.class_buy_free);
        this.classBuy.setOnClickListener(this);
        this.classBuyFree.setOnClickListener(this);
    }

    /**
     * Called at the end of every setData, so each response attaches the newly built adapter to the
     * pager and a fresh navigator to the indicator.
     */
    private void initIndicator() {
        viewpager.setAdapter(classDetailIntroduceAdapter);
        // With the three fixed tabs, a limit of 3 keeps every page alive while switching between
        // them.
        viewpager.setOffscreenPageLimit(3);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter commonNavigatorAdapter = new TabAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Builds the indicator's tab titles by index from classDetailIntroduceAdapter, so that adapter
     * must have a title for each of the three indexes that getCount reports.
     */
    class TabAdapter extends CommonNavigatorAdapter {

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            Logger.d("getTitleView " + index);
            ScaleTab scaleTab = new ScaleTab(context);
            scaleTab.setNormalColor(context.getResources().getColor(R.color.color_999999));
            scaleTab.setSelectedColor(context.getResources().getColor(R.color.color_333333));
            scaleTab.setText(classDetailIntroduceAdapter.getPageTitle(index));
            scaleTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("tab " + index + " onClick");
                    // Tab taps go through the pager adapter's switchPage rather than being set on
                    // the ViewPager directly.
                    classDetailIntroduceAdapter.switchPage(index);
                }
            });
            return scaleTab;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY makes the line use the fixed 44dp width set below instead of following
            // the title width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(Util.dip2px(6));
            indicator.setLineWidth(Util.dip2px(44));
            indicator.setYOffset(Util.dip2px(11));
            indicator.setRoundRadius(Util.dip2px(3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(context.getResources().getColor(R.color.color_ff832f));
            return indicator;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * On success the response goes to setData. On failure only a toast is shown, and views and
     * fields stay as they were, so after a failed first request payNotifyPopWindow is still null.
     */
    private void reqDetail() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getClassDetail(productId, Setting.getInstance().getUserID())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassDetailBean>() {
                    @Override
                    protected void onSuccess(ClassDetailBean response) {
                        setData(response);
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        ToastUtil.showToast(R.string.net_connect_error);
                    }
                });
    }

    /**
     * The bean must be stored before updateSkuBtn, which reads this.classDetailBean. The adapter
     * is then built and given the bean before initIndicator attaches it to the pager.
     */
    private void setData(ClassDetailBean classDetailBean) {
        this.classDetailBean = classDetailBean;
        // A new popup is built for every response, so it always holds the latest SKU list.
        payNotifyPopWindow = new PayNotifyPopWindow(this, classDetailBean.getData().getTradeProductSKUList());
        this.classTitle.setText(this.classDetailBean.getData().getProductName());
        this.classDesc.setText(this.classDetailBean.getData().getDescription());
        this.classDiscountPrice.setText(getString(R.string.classdetail_discount_info, this.classDetailBean.getData().getPresentPriceStr()));
        // The validity period line is hidden here whatever the data holds.
        tvValidityPeriod.setVisibility(View.GONE);
        learnNum.setText(getString(R.string.classdetail_learning_num, getStudyCount(this.classDetailBean.getData().getStudyPersonCount())));
        // The span runs from 0 to the price text length plus one, which also covers the added "¥";
        // for example, "199" gives "¥199", length 4, and all four characters are struck through.
        SpannableString oriPrice = new SpannableString("¥" + this.classDetailBean.getData().getOriginalPriceStr());
        oriPrice.setSpan(new StrikethroughSpan(), 0, String.valueOf(this.classDetailBean.getData().getOriginalPriceStr()).length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置0~length索引间的内容被划线
        this.classOriPrice.setText(oriPrice); //设置原价
        GlideUtil.load(MyApplication.getsInstance(), this.classThumb, this.classDetailBean.getData().getImageCover());
        updateSkuBtn();
        classDetailIntroduceAdapter = new ClassDetailIntroduceAdapter(this, getSupportFragmentManager());
        classDetailIntroduceAdapter.setClassDetailBean(this.classDetailBean);
        classDetailIntroduceAdapter.setOnPageChangeListener(new ClassDetailIntroduceAdapter.ViewPageChangeListener() {
            // Remembers the last page passed to onPageSelected and starts at 0 until the first
            // selection.
            int curTabIdx;

            @Override
            public int getCurTabIdx() {
                return curTabIdx;
            }

            // Switches the title of the page being left to its deselected look.
            @Override
            public void onPageUnSelected(int position) {
                ((CommonNavigator) magicIndicator.getNavigator()).getPagerTitleView(position).onDeselected(position, magicIndicator.getChildCount());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.d("(onPageScrolled " + position + " , " + positionOffset + " , " + positionOffsetPixels + ")");
                // Forwarding the scroll, select and state callbacks keeps the indicator line and
                // titles moving in step with the pager.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                curTabIdx = position;
                Logger.d("(onPageSelected " + position + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
                Logger.d("(onPageScrollStateChanged " + state + ")");
            }
        });
        initIndicator();
    }

    /**
     * Counts above 10000 go through classdetail_learning_num_wan in tenths: 12345 / 1000f =
     * 12.345, rounded to 12, then divided by 10f gives "1.2". Exactly 10000 or less is printed as
     * the plain number, such as "10000".
     */
    private String getStudyCount(int count) {
        if (count > 10000) {
            return getString(R.string.classdetail_learning_num_wan, String.valueOf(Math.round(count / 1000f) / 10f));
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Picks the type-0 SKU for the free button and the type-1 SKU for the buy button; if a type
     * appears more than once, the last one in the list wins. Three layouts follow: both buttons,
     * free only, or buy only.
     */
    private void updateSkuBtn() {
        ClassDetailBean.DataBean.ProductSKUListBean buyFree = null;
        ClassDetailBean.DataBean.ProductSKUListBean buy = null;
        for (final ClassDetailBean.DataBean.ProductSKUListBean s : classDetailBean.getData().getTradeProductSKUList()) {
            if (s.getSkuType() == 0) {
                buyFree = s;
            }
            if (s.getSkuType() == 1) {
                buy = s;
            }
        }
        // Both types present: both buttons show with their own backgrounds, and a free SKU that is
        // already got is marked only by its text colour, not its background.
        if (buyFree != null) {
            if (buy != null) {
                classBuyFree.setVisibility(View.VISIBLE);
                classBuy.setVisibility(View.VISIBLE);
                classBuyFree.setBackgroundResource(R.drawable.classdetail_buy_free_bg);
                classBuy.setBackgroundResource(R.drawable.classdetail_buy_bg);
                classBuyFree.setTextColor(getResources().getColor(buyFree.isGot() ? R.color.color_929292 : R.color.color_ed6c15));
                classBuyFree.setTag(buyFree);
                classBuy.setTag(buy);
            } else {
                // Free only: background and text colour both depend on whether it is already got,
                // and the buy button is hidden.
                classBuyFree.setVisibility(View.VISIBLE);
                if (buyFree.isGot()) {
                    classBuyFree.setBackgroundResource(R.drawable.app_greey_btn_enable);
                    classBuyFree.setTextColor(getResources().getColor(R.color.color_929292));
                } else {
                    classBuyFree.setBackgroundResource(R.drawable.app_oriange_btn);
                    classBuyFree.setTextColor(getResources().getColor(R.color.white));
                }
                classBuy.setVisibility(View.GONE);
                classBuyFree.setTag(buyFree);
                classBuyFree.setEnabled(true);
            }
            // Applies after either branch above: a got free SKU disables the button so it can't be
            // booked twice and switches to the got label. getPeriodNum fills the format argument
            // of either string.
            classBuyFree.setEnabled(!buyFree.isGot());
            classBuyFree.setText(getString(buyFree.isGot() ? R.string.classdetail_buyfree_gotted : R.string.classdetail_buy_free, buyFree.getPeriodNum()));
        } else {
            classBuy.setVisibility(View.VISIBLE);
            classBuy.setBackgroundResource(R.drawable.app_oriange_btn);
            classBuyFree.setVisibility(View.GONE);
            classBuy.setTag(buy);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_buy:
                // Null until the first detail response, so taps before then are ignored.
                if (payNotifyPopWindow != null) {
                    payNotifyPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.class_buy_free:
                // A user id above 0 counts as logged in; otherwise the login screen opens, and the
                // refetch in onResume updates the buttons on return.
                boolean isLogin = Setting.getInstance().getUserInfo().getId() > 0;
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The tag set in updateSkuBtn is the SKU to book; anything else stops here.
                    if (v.getTag() == null || !(v.getTag() instanceof ClassDetailBean.DataBean.ProductSKUListBean)) {
                        return;
                    }
                    ClassDetailBean.DataBean.ProductSKUListBean sku = (ClassDetailBean.DataBean.ProductSKUListBean) v.getTag();
                    ClassDetailClassTimeSelector classTimeSelector = new ClassDetailClassTimeSelector(this, productId, sku);
                    classTimeSelector.show();
                    // The listener is attached after show(), which works because it is only called
                    // later, from the order response and from button taps.
                    classTimeSelector.setOrderListener(new ClassDetailClassTimeSelector.OrderListener() {
                        @Override
                        public void onOrderSuccess(ClassDetailBean.DataBean.ProductSKUListBean skuBean, long dateTime) {
                            // Matches by SKU type, not by reference, and marks the last entry of
                            // that type in the current list, the one updateSkuBtn puts on the
                            // button. The buttons then update locally without another request.
                            ClassDetailBean.DataBean.ProductSKUListBean selectSku = null;
                            for (final ClassDetailBean.DataBean.ProductSKUListBean s : classDetailBean.getData().getTradeProductSKUList()) {
                                if (s.getSkuType() == skuBean.getSkuType()) {
                                    selectSku = s;
                                }
                            }
                            if (selectSku != null) {
                                selectSku.setGot(true);
                                updateSkuBtn();
                            }
                        }

                        @Override
                        public void onOrderSuccessGo() {
                            // Tells the caller the booking went through before this screen closes.
                            setResult(RESULT_OK);
                            ClassDetailActivity.this.finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns 0 and null, so this activity gives BaseActivity no fragment container and no
     * fragment.
     */
    @Override
    public int getFragmentContainer() {
        return 0;
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }
}
