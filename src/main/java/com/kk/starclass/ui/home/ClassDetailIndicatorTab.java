/*
 * Pager title view that scales and recolours its text as the indicator moves: the leaving tab
 * shrinks from full size to mMinScale while fading from the selected to the normal color, and the
 * entering tab does the reverse.
 */
package com.kk.starclass.ui.home;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassDetailIndicatorTab extends SimplePagerTitleView {

    /**
     * 缩放比例
     */
    private float mMinScale = 5f / 6f;

    public ClassDetailIndicatorTab(Context context) {
        super(context);
    }

    public float getmMinScale() {
        return mMinScale;
    }

    public void setmMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }

    /**
     * At leavePercent 0.5 with the default 5/6 scale, the size is 1 + (5/6 - 1) * 0.5, about
     * 0.917.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 实现颜色渐变和字体缩放
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    /**
     * Mirrors onLeave, growing from mMinScale at enterPercent 0 to full size at 1.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 实现颜色渐变和字体缩放
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }
}
