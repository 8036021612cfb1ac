package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's listener (the library is not served here): the date chosen.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
