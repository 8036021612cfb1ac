/*
 * A LinearLayout whose width comes from the parent's spec unchanged while its height is forced to
 * a fixed pixel value derived from the screen width, so every measure pass gives the same height.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.kk.framework.util.Util;

/**
 * 根据屏幕宽度按比例设置高度
 */
public class ScaleLinearLayout extends LinearLayout {

    private int screenWidth;
    private Context context;
    public ScaleLinearLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ScaleLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ScaleLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    /**
     * Reads the default display width once at construction, and every later measure uses this
     * stored pixel value.
     */
    private void init() {
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Computed in int before conversion to float, so the division truncates. With a 1080 px
        // screen and 27 px from dip2px, (3240 - 189) * 101 / 428 gives 719. itemHeight is then 719
        // * 125 / 202 ≈ 444.9, cast to 444.
        float itemWidth = (screenWidth*3 - Util.dip2px(context,9)*7)*101/428;
        float itemHeight = itemWidth*125f/202;
        // The spec built here is passed as the height spec, EXACTLY itemHeight, so the parent's
        // height request is ignored.
        int finalMeasureWidth = MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, finalMeasureWidth);
    }
}
