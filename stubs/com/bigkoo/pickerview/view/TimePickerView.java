/*
 * Builds the picker from platform NumberPicker columns; unlike the library's wheels, the range
 * bounds only years, not the months and days at its ends.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's date picker (the library is not served here). show() lays a
 * panel over the decor view with a title, a number column for each of year, month and day that the
 * type asks for, within the range, and a confirm button that hands the chosen date to the listener
 * and closes the panel.
 */
public class TimePickerView {

    private final OnTimeSelectListener listener;
    private final ViewGroup decorView;
    private final FrameLayout root;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String title, ViewGroup decorView) {
        this.listener = listener;
        this.decorView = decorView;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x80000000);
        root.setClickable(true);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        panel.addView(titleView);
        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        int from = startDate == null ? 1900 : startDate.get(Calendar.YEAR);
        int to = endDate == null ? 2100 : endDate.get(Calendar.YEAR);
        year = column(context, columns, type[0], from, to);
        month = column(context, columns, type[1], 1, 12);
        // Every month offers days 1 to 31 here; a day past the month's end, such as 31 in April,
        // becomes 30 only on confirm.
        day = column(context, columns, type[2], 1, 31);
        panel.addView(columns);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, 1);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            dismiss();
            this.listener.onTimeSelect(chosen.getTime(), v);
        });
        panel.addView(confirm);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setDate(date == null ? Calendar.getInstance() : date);
    }

    private static NumberPicker column(Context context, LinearLayout columns, boolean shown, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        columns.addView(picker);
        return picker;
    }

    public void setDate(Calendar date) {
        year.setValue(date.get(Calendar.YEAR));
        month.setValue(date.get(Calendar.MONTH) + 1);
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        if (root.getParent() == null) {
            decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        decorView.removeView(root);
    }
}
