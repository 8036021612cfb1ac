/*
 * Builds the home feed: an optional banner row, a recommend-title row, then one row per course.
 * getItemCount and getItemViewType derive the layout from the sizes of bannerList and homeList,
 * putting the banner at position 0 only when banners exist and the title right after it.
 * onBindViewHolder maps a course row's position back to a homeList index by subtracting the header
 * rows. setBanner and setHomeList each replace their list and rebind everything. Tapping a course
 * opens ClassDetailActivity for a result, so the context must be an Activity.
 */
package com.kk.starclass.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.BannerBean;
import com.kk.framework.model.HomeListBean;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.view.MultiShapeView;
import com.kk.framework.view.banner.BGABanner;
import com.kk.starclass.R;
import com.kk.starclass.ui.home.ClassDetailActivity;
import com.kk.starclass.ui.home.HomeFragment;
import com.kk.starclass.util.GlideUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; getItemViewType only ever returns these three.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_HOMEPAGE_TITLE = 2;
    private static final int TYPE_NORMAL = 3;

    /**
     * Cast to Activity when a course row is clicked, so it must be an Activity.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private List<BannerBean.DataBean.EntriesBean> bannerList = new ArrayList<>();
    private List<HomeListBean.DataBean.EntriesBean> homeList = new ArrayList<>();


    public HomeRecycleViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setBanner(BannerBean banner) {
        // A null bean or null data leaves the current banners in place rather than clearing them.
        if (banner == null || banner.getData() == null) {
            return;
        }
        bannerList.clear();
        bannerList.addAll(banner.getData().getEntries());
        notifyDataSetChanged();
    }

    public void setHomeList(HomeListBean homeListBean) {
        // As with setBanner, a null bean or null data keeps the old course list.
        if (homeListBean == null || homeListBean.getData() == null) {
            return;
        }
        homeList.clear();
        homeList.addAll(homeListBean.getData().getEntries());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            View view = layoutInflater.inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == TYPE_HOMEPAGE_TITLE) {
            View view = layoutInflater.inflate(R.layout.item_home_title, parent, false);
            return new HomeTitleViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = layoutInflater.inflate(R.layout.item_home_list, parent, false);
            return new NormalViewHolder(view);
        }
        // Not reached through getItemViewType, which yields only the three known types.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            Logger.d("GZY  holder " + viewHolder);
            return;
        }
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                final BannerViewHolder bannerVH = (BannerViewHolder) viewHolder;
                // The banner type only occurs at position 0, and only when bannerList is
                // non-empty, so this reads the first banner.
                BannerBean.DataBean.EntriesBean entriesBean = bannerList.get(position);
                // A new BannerAdapter is made on every bind and serves as both the banner's
                // adapter and its delegate.
                BannerAdapter mAdapter = new BannerAdapter(context);
                bannerVH.bgaBanner.setAdapter(mAdapter);
                bannerVH.bgaBanner.setDelegate(mAdapter);

                if (bannerList.size() <= 0) {//如果后台没返回banner图，则本地制造一个默认banner图
                    List<BannerBean.DataBean.EntriesBean> bannerDefaultList = new ArrayList<>();
                    BannerBean.DataBean.EntriesBean bannerDefaultBean = new BannerBean.DataBean.EntriesBean();
                    bannerDefaultList.add(bannerDefaultBean);
                    bannerVH.bgaBanner.setData(bannerDefaultList, null);
                } else if (bannerList.size() == 1) {
                    bannerVH.bgaBanner.setData(bannerList, null);
                } else {
                    bannerVH.bgaBanner.setData(bannerList, null);
                    bannerVH.bgaBanner.startAutoPlay();
                }
                break;
            case TYPE_HOMEPAGE_TITLE:
                HomeTitleViewHolder homeTitleViewholder = (HomeTitleViewHolder) viewHolder;
                homeTitleViewholder.tvTitle.setText(ResourceUtil.getString(R.string.recommend_class));
                Glide.with(context).load(R.drawable.icon_recommend_class).into(homeTitleViewholder.imgIcon);
                break;
            case TYPE_NORMAL:

                NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
                // getItemCount is homeList.size() plus the header rows, so this subtracts the
                // headers; with 2 banners and 5 courses the count is 7 and position 2 maps to 2 +
                // 5 - 7 = 0.
                int pos = position + homeList.size() - getItemCount();
                final HomeListBean.DataBean.EntriesBean homeBean = homeList.get(pos);
                // getContent turns the study count into text such as "850人" or "1.2万人", then the
                // learn label is appended.
                normalViewHolder.tvLearnNum.setText(getContent(homeBean.getStudyPersonCount()) + ResourceUtil.getString(R.string.learn));
                Logger.d("GZY  position = " + position + " ImageCover = " + homeBean.getImageCover());
                GlideUtil.load(context, normalViewHolder.cimgPoster, homeBean.getImageCover(), R.drawable.app_img_default, R.drawable.app_img_default);
                normalViewHolder.tvProductName.setText(homeBean.getProductName());
                normalViewHolder.tvRemark.setText(homeBean.getDescription());
                normalViewHolder.tvPresentPrice.setText(homeBean.getPresentPriceStr());
                normalViewHolder.tvPresentDays.setVisibility(View.GONE);
                // Strike-through is added to the paint's other flags.
                normalViewHolder.tvOriginalPrice.getPaint().setFlags(normalViewHolder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                normalViewHolder.tvOriginalPrice.setText(homeBean.getOriginalPriceStr());
                // The listener is replaced on each bind and captures this row's homeBean, so a
                // recycled row opens the course it currently shows.
                normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClassDetailActivity.class);
                        intent.putExtra(ClassDetailActivity.KEY_PRODUCTID, homeBean.getProductId());
                        ((Activity) context).startActivityForResult(intent, HomeFragment.REQ_CODE_CLASS_DETAIL);

                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        // No courses gives 1 row when banners exist (banner only, with no title) and 0 otherwise;
        // m courses give m + 1 rows without banners and m + 2 rows with them.
        int m = homeList.size();
        if (m <= 0) {
            if (bannerList.size() <= 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (bannerList.size() <= 0) {
                return m + 1;
            } else {
                return m + 2;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With banners, position 0 is the banner and position 1 the title; without banners, the
        // title moves to 0 and courses start at 1.
        if (position == 0) {
            if (bannerList.size() >= 1) {
                return TYPE_BANNER;
            } else {
                return TYPE_HOMEPAGE_TITLE;
            }

        } else if (position == 1) {

            if (bannerList.size() >= 1) {
                return TYPE_HOMEPAGE_TITLE;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            return TYPE_NORMAL;

        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever rows shift.
        return position;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private BGABanner bgaBanner;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            bgaBanner = view.findViewById(R.id.banner);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutImg;
        private MultiShapeView cimgPoster;
        private TextView tvLearnNum;
        private TextView tvProductName;
        private TextView tvRemark;
        private TextView tvPresentPrice;
        private TextView tvOriginalPrice;
        private TextView tvPresentDays;

        public NormalViewHolder(@NonNull View view) {
            super(view);
            layoutImg = view.findViewById(R.id.layout_img);
            cimgPoster = view.findViewById(R.id.cimg_poster);
            tvLearnNum = view.findViewById(R.id.tv_learn_num);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvRemark = view.findViewById(R.id.tv_remark);
            tvPresentPrice = view.findViewById(R.id.tv_present_price);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            tvPresentDays = view.findViewById(R.id.tv_present_days);
        }
    }

    public class HomeTitleViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;

        public HomeTitleViewHolder(@NonNull View view) {
            super(view);
            imgIcon = view.findViewById(R.id.img_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Counts below 10000 become the number followed by "人"; larger counts are divided by 10000,
     * rounded half-up to one decimal and followed by "万人", e.g. 12345 gives "1.2万人" and 10000
     * gives "1.0万人".
     */
    public String getContent(int count) {
        String content;
        if (count < 10000) {
            content = String.valueOf(count) + "人";
        } else {
            double number = count;
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            //保留一位小数，四舍五入
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            content = decimalFormat.format(number / 10000) + "万人";
        }
        return content;
    }

}
