/*
 * Bottom-sheet dialog for picking a start date for one SKU of a product and booking it. onCreate
 * docks the window to the bottom, wires the views and requests the available dates; the response
 * fills the date grid and the time text. Picking a date stores selectedTime, shows the chosen
 * range and enables the order button, whose click sends productId, selectedTime, the user id and
 * the SKU id. A successful order swaps the picker view for the success view and reports to
 * OrderListener, whose onOrderSuccessGo fires only from the go button, after the dialog is
 * dismissed.
 */
package com.kk.starclass.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.BaseBean;
import com.kk.framework.model.ClassDetailBean;
import com.kk.framework.model.ClassDetailTimeSelectBean;
import com.kk.framework.util.DateUtils;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.view.AutoFitTextView;
import com.kk.framework.view.RecycleViewDivider;
import com.kk.starclass.R;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.ui.widget.HandlerDialog;
import com.kk.starclass.util.Setting;

import java.text.ParseException;
import java.util.Date;

/**
 * 课程时间选择器
 */
public class ClassDetailClassTimeSelector extends HandlerDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView recycleView;
    private ClassDetailDateAdapter classDetailDateAdapter;
    private TextView classtimeDesc;
    private View classtimeSelectStateLayout;
    private TextView classOrderBtn;
    private LinearLayout timeSelectView;
    private RelativeLayout orderSuccessView;
    private RelativeLayout layoutSelectTime;
    private TextView tvClassDays;
    private AutoFitTextView tvClassDuringTime;
    /**
     * Set in setData; its desc text is reused in the header line and in every selected range.
     */
    private ClassDetailTimeSelectBean classDetailTimeSelectBean;
    private int productId;
    private ClassDetailBean.DataBean.ProductSKUListBean skuBean;
    /**
     * Start date in milliseconds from the date adapter; it stays 0 until a date is picked.
     */
    private long selectedTime;
    private OrderListener orderListener;

    /**
     * Callback to the host: onOrderSuccess fires after the server accepts the booking, and
     * onOrderSuccessGo fires when the user taps the go button afterwards.
     */
    public interface OrderListener {
        void onOrderSuccess(ClassDetailBean.DataBean.ProductSKUListBean skuBean, long dateTime);

        void onOrderSuccessGo();
    }

    public ClassDetailClassTimeSelector(@NonNull Context context, int productId, ClassDetailBean.DataBean.ProductSKUListBean skuBean) {
        super(context, R.style.translucentDialogTheme);
        this.context = context;
        this.productId = productId;
        this.skuBean = skuBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classdetail_classtime_selector);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, pinned to the bottom with no offset, sliding in with
            // anim_bottom_show.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.anim_bottom_show);
        }
        initView();
        setCanceledOnTouchOutside(true);
        // Requested after initView so the date adapter already exists when setData hands it the
        // response.
        reqTime();
    }

    private void initView() {
        classtimeDesc = (TextView) findViewById(R.id.classtime_desc);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        classtimeSelectStateLayout = findViewById(R.id.classtime_select_state_layout);
        classOrderBtn = (TextView) findViewById(R.id.class_order_btn);
        timeSelectView = (LinearLayout) findViewById(R.id.time_select_view);
        orderSuccessView = (RelativeLayout) findViewById(R.id.order_success_view);
        layoutSelectTime = (RelativeLayout) findViewById(R.id.layout_select_time);
        tvClassDays = (TextView) findViewById(R.id.tv_class_days);
        tvClassDuringTime = (AutoFitTextView) findViewById(R.id.tv_class_during_time);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.close2).setOnClickListener(this);
        findViewById(R.id.order_go_btn).setOnClickListener(this);
        classOrderBtn.setOnClickListener(this);
        // Lays the dates out seven per row.
        recycleView.setLayoutManager(new GridLayoutManager(context, 7));
        recycleView.addItemDecoration(new RecycleViewDivider(context, 0, 12, ResourceUtil.getColor(R.color.white)));
        recycleView.setAdapter((classDetailDateAdapter = new ClassDetailDateAdapter(context)));
        classDetailDateAdapter.setDateSelecteListener(new ClassDetailDateAdapter.DateSelecteListener() {
            @Override
            public void onSelected(long timeInLong) {
                // The chosen time is kept for order(), and the days field shows the SKU's period
                // number.
                selectedTime = timeInLong;
                layoutSelectTime.setVisibility(View.VISIBLE);
                tvClassDays.setText(String.valueOf(skuBean.getPeriodNum()));
                Date date = new Date(timeInLong);
                try {
                    // A validity period of 1 or less shows one date. Longer periods show a range
                    // ending validityPeriod - 1 days later, so 5 days starting on the 10th end on
                    // the 14th. The short day format is used only when both ends fall in the
                    // current year.
                    if (skuBean.getValidityPeriod() <= 1) {
                        //单节课
                        if (!DateUtils.isYear(date)) {
                            //年份不同
                            tvClassDuringTime.setText(DateUtils.date2StringYear(date) + " " + DateUtils.getWeekOfDate(date) + " " + classDetailTimeSelectBean.getData().getDesc());
                        } else {
                            //今年
                            tvClassDuringTime.setText(DateUtils.date2StringDay(date) + " " + DateUtils.getWeekOfDate(date) + " " + classDetailTimeSelectBean.getData().getDesc());
                        }
                    } else {
                        //多节课
                        if (DateUtils.isYear(date) && DateUtils.isYear(DateUtils.addDay(date, skuBean.getValidityPeriod() - 1))) {
                            //今年
                            tvClassDuringTime.setText(DateUtils.date2StringDay(date) + " -" + DateUtils.date2StringDay(DateUtils.addDay(date, skuBean.getValidityPeriod() - 1)) + " " + classDetailTimeSelectBean.getData().getDesc());
                        } else {
                            //明年（年份不同）
                            tvClassDuringTime.setText(DateUtils.date2StringYear(date) + " -" + DateUtils.date2StringYear(DateUtils.addDay(date, skuBean.getValidityPeriod() - 1)) + " " + classDetailTimeSelectBean.getData().getDesc());
                        }
                    }
                    // Reached only when date formatting succeeded; on ParseException the trace is
                    // printed and the order button is left as it was.
                    classOrderBtn.setEnabled(true);
                    classOrderBtn.setText(ResourceUtil.getString(R.string.classdetail_timeselector_order));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reqTime() {
        // Dates are fetched per product and SKU id; on failure only a toast is shown and setData
        // never runs.
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getClassAvailableTime(productId, skuBean.getSkuId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassDetailTimeSelectBean>() {
                    @Override
                    protected void onSuccess(ClassDetailTimeSelectBean response) {
                        setData(response);
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        ToastUtil.showToast(R.string.net_connect_error);
                    }
                });
    }

    private void setData(ClassDetailTimeSelectBean classDetailTimeSelectBean) {
        this.classDetailTimeSelectBean = classDetailTimeSelectBean;
        classDetailDateAdapter.setAvailableDayList(classDetailTimeSelectBean);
        // The header wraps the server's desc in fixed text on both sides.
        classtimeDesc.setText("每天" + classDetailTimeSelectBean.getData().getDesc() + "上课");
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.close2:
                dismiss();
                break;
            // Dismisses first, then lets the host react; the detail activity sets RESULT_OK and
            // finishes.
            case R.id.order_go_btn:
                dismiss();
                if (orderListener != null) {
                    orderListener.onOrderSuccessGo();
                }
                break;
            case R.id.class_order_btn:
                // Disabled until the request returns, so repeated taps can't send the order twice;
                // both callbacks turn it back on.
                classOrderBtn.setEnabled(false);
                order();
                break;
        }
    }

    private void order() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .classDetailOrder(HttpRequestFormater.classDetailOrder(productId, selectedTime, Setting.getInstance().getUserID(), skuBean.getSkuId()))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        // Hides the picker, shows the success view, then reports the SKU and the
                        // chosen time to the listener.
                        orderSuccessView.setVisibility(View.VISIBLE);
                        timeSelectView.setVisibility(View.GONE);
                        if (orderListener != null) {
                            orderListener.onOrderSuccess(skuBean, selectedTime);
                        }
                        classOrderBtn.setEnabled(true);
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // On failure the picker stays open with the same selection, so the user
                        // can tap order again.
                        ToastUtil.showToast(R.string.net_error);
                        classOrderBtn.setEnabled(true);
                    }
                });
    }
}
