/*
 * Feeds a ListView with the user's courses under a single header row. The header is inflated fresh
 * on every call, while course rows reuse their views through a tagged ViewHolder. Position p > 0
 * maps to courseList index p - 1. Each row shows the remaining and used periods. Period type 1 is
 * labelled "1v1" with no expiry, and every other type shows either an expired marker or its expiry
 * date, depending on the current time.
 */
package com.kk.starclass.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.framework.model.UserInfoModel;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.TimeUtil;
import com.kk.framework.view.MultiShapeView;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassAdapter extends BaseAdapter {
    /**
     * Returned by getItemViewType; getViewTypeCount is not overridden here.
     */
    private static final int TYPE_HEAD = 111;
    private static final int TYPE_NORMAL = 112;

    private List<UserInfoModel.CourseListBean> courseList = new ArrayList<>();
    private Context context;

    public MyClassAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all courses; the list must be non-null, because addAll throws on null.
     */
    public void refreshData(List<UserInfoModel.CourseListBean> course) {
        courseList.clear();
        courseList.addAll(course);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // n courses give n + 1 rows, the header included; with no courses the count is 0, so the
        // header never shows alone.
        return courseList.size() > 0 ? courseList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (courseList.size() > 0) {
            if (position == 0) {
                return TYPE_HEAD;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            // The header is never tagged, so if ListView later offers it as convertView for a
            // course row, the null-tag check below forces a fresh inflate.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_class_head, parent, false);
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_class_normal, parent, false);
            holder = new ViewHolder();
            holder.imgPoster = convertView.findViewById(R.id.img_poster);
            holder.tvClassType = convertView.findViewById(R.id.tv_class_type);
            holder.tvLeftClassTimes = convertView.findViewById(R.id.tv_left_class_times);
            holder.tvAlreadyClassTimes = convertView.findViewById(R.id.tv_already_class_times);
            holder.tvEffectiveTime = convertView.findViewById(R.id.tv_effective_time);
            holder.imgLost = convertView.findViewById(R.id.img_lost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Minus one skips the header at position 0.
        UserInfoModel.CourseListBean courseListBean = courseList.get(position - 1);

        // The application instance, not the adapter's context, is handed to GlideUtil.
        GlideUtil.load(MyApplication.getsInstance(), holder.imgPoster, courseListBean.getCategoryImgPath());
        holder.tvLeftClassTimes.setText(String.valueOf(courseListBean.getRemainderPeriods()));
        holder.tvAlreadyClassTimes.setText(String.valueOf(courseListBean.getAlreadyOnPeriods()));
        if (courseListBean.getPeriodType() == 1) {
            holder.imgLost.setVisibility(View.GONE);
            holder.tvEffectiveTime.setVisibility(View.GONE);
            holder.tvClassType.setText("1v1");
        } else {
            holder.tvClassType.setText("名师课");
            // getEffectiveTime is compared with System.currentTimeMillis, so it is treated as
            // epoch milliseconds; once that time has passed, the lost icon replaces the date.
            if (System.currentTimeMillis() > courseListBean.getEffectiveTime()) {
                holder.imgLost.setVisibility(View.VISIBLE);
                holder.tvEffectiveTime.setVisibility(View.GONE);
            } else {
                holder.imgLost.setVisibility(View.GONE);
                holder.tvEffectiveTime.setVisibility(View.VISIBLE);
                holder.tvEffectiveTime.setText(ResourceUtil.getString(R.string.effective_time) + TimeUtil.getStampCurDay(courseListBean.getEffectiveTime()));
            }
        }
        return convertView;
    }

    class ViewHolder {
        private MultiShapeView imgPoster;
        private TextView tvClassType;
        private TextView tvLeftClassTimes;
        private TextView tvAlreadyClassTimes;
        private TextView tvEffectiveTime;
        private ImageView imgLost;
    }

    /**
     * Empties the list, which drops getCount to 0 and removes the header too.
     */
    public void clearData() {
        courseList.clear();
        notifyDataSetChanged();
    }

}
