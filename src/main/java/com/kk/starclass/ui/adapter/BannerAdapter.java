/*
 * Fills the slides of a BGABanner and handles taps on them. fillBannerItem loads each entry's
 * image URL into the slide's ImageView with Glide, and onBannerItemClick opens a screen chosen by
 * the entry's type. Type 0 opens ClassDetailActivity with the product id, type 1 opens
 * H5ViewActivity with the redirect URL, and any other type starts nothing. Images load through
 * MyApplication.getsInstance(), while activities start from the constructor's context.
 */
package com.kk.starclass.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.framework.config.Constant;
import com.kk.framework.model.BannerBean;
import com.kk.framework.view.banner.BGABanner;
import com.kk.starclass.MyApplication;
import com.kk.starclass.ui.home.ClassDetailActivity;
import com.kk.starclass.ui.main.H5ViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ desc 轮播的
 */

public class BannerAdapter implements
        BGABanner.Adapter<ImageView, BannerBean.DataBean.EntriesBean>,
        BGABanner.Delegate<ImageView, BannerBean.DataBean.EntriesBean> {
    /**
     * Used only to build and start the intents on click.
     */
    private Context context;
    private List<BannerBean.DataBean.EntriesBean> activityList;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean.DataBean.EntriesBean entry, int position) {
        // A null entry or an empty URL leaves the slide's ImageView as it was. dontAnimate skips
        // Glide's transition when a slide is filled.
        if (entry == null) return;
        String imageUrl = entry.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(MyApplication.getsInstance())
                    .load(imageUrl)
                    .dontAnimate()
                    .into(itemView);
        }
    }

    /**
     * 点击banner
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean.DataBean.EntriesBean entry, int position) {

        // A null entry ignores the tap. For any type other than 0 or 1, the switch matches no case
        // and nothing is started.
        if (entry == null) return;
        Map<String, String> map = new HashMap<>();
        Intent intent;
        switch (entry.getType()) {
            case 0:
                intent = new Intent(context, ClassDetailActivity.class);
                intent.putExtra(ClassDetailActivity.KEY_PRODUCTID, entry.getProductId());
                context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, H5ViewActivity.class);
                intent.putExtra(Constant.INTENT_KEY_WEB_URL, entry.getRedirectUrl());
                // The title extra is a string of spaces rather than the entry's own data.
                intent.putExtra(Constant.INTENT_KEY_WEB_TITLE, "  ");
                context.startActivity(intent);
                break;
        }

    }

}
