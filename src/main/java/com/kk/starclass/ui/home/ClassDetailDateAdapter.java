/*
 * Grid adapter for a course date picker that lays out seven weekday headings, then blank padding
 * cells up to the begin day's weekday, then one cell per day from the bean's begin time to its end
 * time. setAvailableDayList must run before any binding, since it stores the bean and sets
 * dateStart, count and the available-day list that DateHolder reads. An available cell, when
 * tapped, becomes selectedPos, redraws the grid so only it is highlighted, and passes its
 * timestamp to the DateSelecteListener; unavailable days are drawn as full and disabled.
 */
package com.kk.starclass.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.framework.logger.Logger;
import com.kk.framework.model.ClassDetailTimeSelectBean;
import com.kk.framework.util.DateUtils;
import com.kk.framework.util.ResourceUtil;
import com.kk.starclass.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassDetailDateAdapter extends RecyclerView.Adapter {

    private final int ITEM_TYPE_WEEK = 1;
    private final int ITEM_TYPE_DATE = 2;
    private Context context;
    private LayoutInflater layoutInflater;
    private int count;
    private ClassDetailTimeSelectBean classDetailTimeSelectBean;
    /**
     * One day in milliseconds (86,400,000), which still fits in an int; date cells and the
     * availability check step forward by this amount.
     */
    private final int dayMils = 1000 * 60 * 60 * 24;
    /**
     * Number of blank cells before the first date, equal to the begin day's weekday counted from
     * Monday as 0.
     */
    private int dateStart;
    /**
     * Bookable day timestamps copied from the bean; read both by the range check below and by each
     * DateHolder.
     */
    private List<Long> availableDayList = new ArrayList<>();
    private DateSelecteListener dateSelecteListener;

    public void setDateSelecteListener(DateSelecteListener dateSelecteListener) {
        this.dateSelecteListener = dateSelecteListener;
    }

    public interface DateSelecteListener {
        void onSelected(long dayMils);
    }

    public ClassDetailDateAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item;
        switch (viewType) {
            case ITEM_TYPE_WEEK:
                item = layoutInflater.inflate(R.layout.classdetail_grid_item_week, parent, false);
                return new WeekHolder(item);
            case ITEM_TYPE_DATE:
                item = layoutInflater.inflate(R.layout.classdetail_grid_item_date, parent, false);
                return new DateHolder(item);
            default:
                return null;
        }
    }

    /**
     * Adapter position of the tapped date cell, -1 while nothing is selected; shared by all
     * holders so a rebind highlights only one cell.
     */
    private int selectedPos = -1;

    /**
     * Stores the bean, derives dateStart and count, refreshes the grid, then returns true only if
     * every midnight from the begin day through the end time appears in the available list, and
     * false at the first missing day.
     */
    public boolean setAvailableDayList(ClassDetailTimeSelectBean classDetailTimeSelectBean) {
        this.classDetailTimeSelectBean = classDetailTimeSelectBean;
        Calendar todayDate = Calendar.getInstance();
        todayDate.setTimeInMillis(classDetailTimeSelectBean.getData().getBeginTime());  // 今天的时间
        Logger.d("todayDate:" + todayDate.toString());
        int dayOfWeek = todayDate.get(Calendar.DAY_OF_WEEK);
        // Calendar 的 DAY_OF_WEEK 默认周日开始计算，这里转换一下，默认周一开始
        if ((dayOfWeek - 1) % 7 == 0) {
            // Sunday (DAY_OF_WEEK 1) gives (1 - 1) % 7 == 0 and goes last as 6; otherwise Monday 2
            // maps to 0 and Saturday 7 maps to 5.
            dateStart = 6;
        } else {
            dateStart = dayOfWeek - 2;
        }

        // 加载课程可选日期列表
        availableDayList.clear();
        if (availableDayList != null) {
            availableDayList.addAll(classDetailTimeSelectBean.getData().getAvailableDayList());
        }

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(classDetailTimeSelectBean.getData().getEndTime());       // 最后一天的时间
        Logger.d("endDate:" + endDate.toString());
        try {
            // 截至日期和起始日期相差的时间量
            int day;
            // When DateUtils.isYear reports false for the end time, the range is counted as
            // running into the next year by adding the length of the begin year; e.g. begin Dec 30
            // (day 364 of 365), end Jan 2 (day 2) gives 2 - 364 + 1 + 365 = 4 days.
            if (!DateUtils.isYear(new Date(classDetailTimeSelectBean.getData().getEndTime()))) {
                // 下一个年的情况
                day = endDate.get(Calendar.DAY_OF_YEAR) - todayDate.get(Calendar.DAY_OF_YEAR) + 1 + (DateUtils.isLeapYear(todayDate.get(Calendar.YEAR)) ? 366 : 365);
            } else {
                day = endDate.get(Calendar.DAY_OF_YEAR) - todayDate.get(Calendar.DAY_OF_YEAR) + 1;
            }

            Logger.d("day:" + day);
            // Item total is seven headings plus the padding plus one cell per day; a Wednesday
            // start (dateStart 2) over 10 days gives 19 items.
            count = day + 7 + dateStart;
            ClassDetailDateAdapter.this.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Starts at midnight of the begin day with milliseconds zeroed, because contains compares
        // exact Long values against the stored timestamps.
        Calendar tmp = Calendar.getInstance();
        tmp.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH),
                todayDate.get(Calendar.DATE),
                0, 0, 0);
        tmp.set(Calendar.MILLISECOND, 0);
        boolean isOK = true;
        while (tmp.getTimeInMillis() <= endDate.getTimeInMillis()) {
            isOK = availableDayList.contains(tmp.getTimeInMillis());
            if (!isOK) {
                return false;
            }
            tmp.setTimeInMillis(tmp.getTimeInMillis() + dayMils);
        }
        return isOK;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder type follows getItemViewType, so positions 0 to 6 are always WeekHolder and the
        // rest DateHolder.
        if (holder instanceof WeekHolder) {
            ((WeekHolder) holder).apply(position);
        } else {
            ((DateHolder) holder).apply(position);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position > 6 ? ITEM_TYPE_DATE : ITEM_TYPE_WEEK;
    }

    class WeekHolder extends RecyclerView.ViewHolder {

        private TextView txt;

        public WeekHolder(@NonNull View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
        }

        public void apply(int pos) {
            // Looks up the heading string by name, classdetail_timeselector_week_0 through _6, in
            // the Monday-first order used for dateStart.
            txt.setText(ResourceUtil.getStringId("classdetail_timeselector_week_" + pos));
        }
    }

    class DateHolder extends RecyclerView.ViewHolder {

        private TextView txt;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
        }

        public void apply(int pos) {
            // 前 7 个位置是星期标题
            int datePos = pos - 7;
            // Positions below dateStart are padding before the begin day's weekday; e.g. with
            // dateStart 2, pos 9 gives datePos 2, the begin day itself, and pos 10 the following
            // day.
            if (datePos >= dateStart) {
                Calendar calendar = Calendar.getInstance();
                // Offsets the raw begin time, not its midnight, by whole days, so each cell keeps
                // the begin time's time of day.
                calendar.setTime(new Date(classDetailTimeSelectBean.getData().getBeginTime() + (long) (datePos - dateStart) * dayMils));
                int day = calendar.get(Calendar.DATE);       // 几号
                // The cell's timestamp is kept as the view tag alongside the click handler.
                txt.setTag(calendar.getTimeInMillis());

                if ((datePos - dateStart) == 0) {
                    txt.setText(R.string.classdetail_timeselector_today);
                } else {
                    txt.setText(String.valueOf(day));
                }

                // 判定日期是否可用
                boolean isAvailable = availableDate(calendar);
                if (isAvailable) {
                    // The handler captures this bind's pos and calendar, so the listener gets the
                    // timestamp of the cell that was drawn.
                    txt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectedPos = pos;
                            ClassDetailDateAdapter.this.notifyDataSetChanged();
                            if (dateSelecteListener != null) {
                                dateSelecteListener.onSelected(calendar.getTimeInMillis());
                            }
                        }
                    });
                    txt.setEnabled(true);

                    // Holders are recycled, so both branches set background and color to clear
                    // state left by an earlier bind.
                    if (selectedPos == pos) {
                        txt.setBackgroundResource(R.drawable.app_oriange_btn);
                        txt.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        txt.setBackgroundResource(0);
                        txt.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }

                } else {
                    // Unavailable days show the full marker and lose their click handler, so they
                    // can never become selectedPos.
                    txt.setBackground(ResourceUtil.getDrawable(R.drawable.bg_date_full));
                    txt.setText("满");
                    txt.setTextColor(context.getResources().getColor(R.color.color_999999));
                    txt.setOnClickListener(null);
                    txt.setEnabled(false);
                }

            } else {
                // Padding cells are cleared and disabled because a recycled holder may still carry
                // a date's text or background.
                txt.setText(null);
                txt.setBackgroundResource(0);
                txt.setEnabled(false);
            }
        }

        /**
         * Matches on day of month and month only, so an available day in any year counts for the
         * same calendar date.
         */
        private boolean availableDate(Calendar calendar) {
            Calendar available = Calendar.getInstance();
            for (Long availableDayTime : availableDayList) {
                available.setTime(new Date(availableDayTime));
                if (calendar.get(Calendar.DATE) == available.get(Calendar.DATE)
                        && calendar.get(Calendar.MONTH) == available.get(Calendar.MONTH)) {
                    return true;
                }
            }
            return false;
        }
    }
}
