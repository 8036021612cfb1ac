/*
 * A WebView that ignores both parent measure specs and sizes itself to an exact width and height
 * derived from the screen width, which it reads once at construction.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebView;

import com.kk.framework.util.Util;

/**
 * 根据屏幕宽度按比例设置宽高
 */
public class ScaleX5WebView extends WebView {
    private float mRatio;
    private int screenWidth;
    private Context context;
    public ScaleX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public ScaleX5WebView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }


    private void init(Context context, AttributeSet atts) {
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // Same integer formula as the height-scaled layout box: a 1080 px screen with 27 px from
        // dip2px yields 719 px wide.
        float itemWidth = (screenWidth*3 - Util.dip2px(context,9)*7)*101/428;
        float itemHeight = itemWidth*125f/202;
        int finalMeasureWidth = MeasureSpec.makeMeasureSpec((int) itemWidth, MeasureSpec.EXACTLY);
        int finalMeasureHeight = MeasureSpec.makeMeasureSpec((int) itemHeight, MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the view measures to itemWidth by itemHeight (719 by 444 in
        // that example) whatever the parent allows.
        super.onMeasure(finalMeasureWidth, finalMeasureHeight);

    }

}
