/*
 * Shows messages through one static Toast that every call reuses, so a new message replaces the
 * previous view instead of stacking a second toast. Each call inflates the common toast layout
 * with the application held by FrameWorkManager and sets its text.
 */
package com.kk.framework.util;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.kk.framework.R;
import com.kk.framework.core.FrameWorkManager;

public class ToastUtil {
    /**
     * Created by whichever overload runs first and then shared by all four.
     */
    private static Toast mToast;

    @SuppressLint("ShowToast")
    public static void showToast(@StringRes int string) {
        View layout = LayoutInflater.from(FrameWorkManager.getApplication()).inflate(R.layout.common_toast_layout, null);
        TextView content = (TextView) layout.findViewById(R.id.tvContent);
        content.setText(string);
        // Gravity and duration are set only when the Toast is first created; reuse only swaps in
        // the new view.
        if (null != mToast) {
            mToast.setView(layout);
        } else {
            mToast = new Toast(FrameWorkManager.getApplication());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(layout);
        }
        mToast.show();
    }

    @SuppressLint("ShowToast")
    public static void showToast(String string) {
        View layout = LayoutInflater.from(FrameWorkManager.getApplication()).inflate(R.layout.common_toast_layout, null);
        TextView content = (TextView) layout.findViewById(R.id.tvContent);
        content.setText(string);
        if (null != mToast) {
            mToast.setView(layout);
        } else {
            mToast = new Toast(FrameWorkManager.getApplication());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(layout);
        }
        mToast.show();
    }
    
    /**
     * The length takes effect only if this call creates the shared Toast. Once any overload has
     * created it, later lengths are not applied and the first duration stays.
     */
    @SuppressLint("ShowToast")
    public static void showToast(String string, int length) {
        View layout = LayoutInflater.from(FrameWorkManager.getApplication()).inflate(R.layout.common_toast_layout, null);
        TextView content = (TextView) layout.findViewById(R.id.tvContent);
        content.setText(string);
        if (null != mToast) {
            mToast.setView(layout);
        } else {
            mToast = new Toast(FrameWorkManager.getApplication());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(length);
            mToast.setView(layout);
        }
        mToast.show();
    }

    /**
     * Same as the String form with a length: the length applies only when this call creates the
     * Toast, and the text comes from a string resource id.
     */
    @SuppressLint("ShowToast")
    public static void showToast(@StringRes int string, int length) {
        View layout = LayoutInflater.from(FrameWorkManager.getApplication()).inflate(R.layout.common_toast_layout, null);
        TextView content = (TextView) layout.findViewById(R.id.tvContent);
        content.setText(string);
        if (null != mToast) {
            mToast.setView(layout);
        } else {
            mToast = new Toast(FrameWorkManager.getApplication());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(length);
            mToast.setView(layout);
        }
        mToast.show();
    }
}
