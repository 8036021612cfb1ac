/*
 * Tab title view for a MagicIndicator navigator that shows the selected tab at full size in
 * mSelectedColor and the other tabs shrunk to mMinScale in mNormalColor. While the pager scrolls,
 * onLeave and onEnter interpolate scale and color linearly by the given percent, so the leaving
 * and entering tabs cross over smoothly. The four content-bound methods report the text's extent,
 * so an indicator can be sized to the text rather than to the padded view.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ScaleTab extends AppCompatTextView implements IMeasurablePagerTitleView {

    /**
     * Both colors stay 0 until their setters are called, so set them before the tab is shown.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    private float mMinScale = 0.8333333f;
    public ScaleTab(Context context) {
        super(context, null);
        init(context);
    }
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 25);
        setPadding(padding, 0, padding, 0);
        setTextSize(18);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Linear from 1.0 at leavePercent 0 to mMinScale at 1. At 0.5 with the default scale this
        // gives about 0.917.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of onLeave: enterPercent 0 gives mMinScale and 1 gives full size.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        // Horizontal center of the view in parent coordinates minus half the measured text width.
        // With left 100, width 200 and text 81 px wide, this returns 100 + 100 - 40 = 160.
        return getLeft() + getWidth() / 2 - contentWidth / 2 ;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // This value is relative to the view itself: the font height is centered on half the view
        // height, so height 100 and font height 30 give 35 here and 65 in getContentBottom.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2 ;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
