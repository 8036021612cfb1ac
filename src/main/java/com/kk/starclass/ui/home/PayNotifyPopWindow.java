/*
 * Full-screen popup listing a course's purchasable items, with a title whose linked span opens the
 * phone dialer. The constructor keeps only entries whose skuType is 1, builds their adapter and
 * wires the title and close button. The adapter is attached to the list each time the popup is
 * shown, through either showAsDropDown or showAtLocation.
 */
package com.kk.starclass.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kk.framework.model.ClassDetailBean;
import com.kk.framework.view.BasePopupWindow;
import com.kk.starclass.R;
import com.kk.starclass.ui.adapter.PayNotifyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PayNotifyPopWindow extends BasePopupWindow {

    private Context context;
    private View rootView;
    private List<ClassDetailBean.DataBean.ProductSKUListBean> tradeProductSKUList = new ArrayList<>();
    private PayNotifyAdapter payNotifyAdapter;
    private ListView lvSkuList;
    private ImageView imgClose;
    private TextView title;

    public PayNotifyPopWindow(Context context, List<ClassDetailBean.DataBean.ProductSKUListBean> list) {
        super(context);
        this.context = context;
        tradeProductSKUList.clear();
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_window_pay_notify, null);
        setContentView(rootView);
        // list must not be null, since the enhanced for loop reads it directly. Entries of any
        // other skuType are dropped.
        for (ClassDetailBean.DataBean.ProductSKUListBean bean : list) {
            if (bean.getSkuType() == 1) {
                tradeProductSKUList.add(bean);
            }
        }

        payNotifyAdapter = new PayNotifyAdapter(context, tradeProductSKUList);
        lvSkuList = rootView.findViewById(R.id.lv_sku_list);
        imgClose = rootView.findViewById(R.id.close);
        title = rootView.findViewById(R.id.choose_buy_title);
        //富文本点击
        SpannableString s = new SpannableString(context.getString(R.string.choose_buy_class_desc));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull @NotNull View widget) {
                //启动拨号器拨打电话。这种方式不需要添加额外的权限，本质是调用系统自带拨号器
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull @NotNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling from super but replaces its color with the
                // primary color and clears any shadow.
                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                ds.clearShadowLayer();
            }
        };
        // The clickable region is characters 13 through 24 of the description string, so the
        // string must be at least 25 characters long or setSpan throws. INCLUSIVE_EXCLUSIVE grows
        // the span for text inserted at its start but not at its end.
        s.setSpan(clickableSpan, 13, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setText(s);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The adapter is set after the popup is shown, the same way in both show paths.
        lvSkuList.setAdapter(payNotifyAdapter);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        lvSkuList.setAdapter(payNotifyAdapter);
    }
}
