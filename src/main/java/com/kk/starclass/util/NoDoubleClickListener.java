/*
 * A click listener that drops clicks arriving within one second of the last accepted click.
 */
package com.kk.starclass.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防止重复点击的监听器
 */
public abstract class NoDoubleClickListener implements View.OnClickListener{


    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;



    @Override

    public void onClick(View v) {

        long currentTime =  Calendar.getInstance().getTimeInMillis();

        // Only accepted clicks move the window. If a click is accepted at 0 ms, one at 800 ms is
        // dropped and one at 1001 ms passes.
        if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {

            lastClickTime = currentTime;

            onNoDoubleClick(v);

        }

    }

    protected abstract void onNoDoubleClick(View v);

}
