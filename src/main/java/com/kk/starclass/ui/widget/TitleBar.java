/*
 * Builds a title bar entirely in code. The constructor adds four children to this RelativeLayout:
 * two square icon views, a centred single-line title and a divider. The public setters then change
 * only those children. Each icon starts gone and becomes a visible, clickable button once
 * setLeftImgRes or setRightImgRes gives it an image and a listener. The divider can be hidden, but
 * no method here makes it visible again.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.starclass.R;

/**
 * A page's title bar: an icon button on each side, the title (id centerTxt) in the middle and a
 * line along the bottom. The icons show once an image is set.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView leftImg;
    private final ImageView rightImg;
    private final TextView centerTxt;
    private final View line;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 48dp in pixels, for example 144 at density 3.0, and sets both icon sizes and the
        // title height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        leftImg = icon(context, size, ALIGN_PARENT_LEFT);
        rightImg = icon(context, size, ALIGN_PARENT_RIGHT);
        centerTxt = new TextView(context);
        // The fixed id lets the divider's BELOW rule anchor under the title.
        centerTxt.setId(R.id.centerTxt);
        centerTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTxt.setTextColor(getResources().getColor(R.color.color_333333));
        centerTxt.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        titleParams.addRule(CENTER_HORIZONTAL);
        centerTxt.setGravity(Gravity.CENTER);
        addView(centerTxt, titleParams);
        line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.color_a4a4a4));
        // The height is 1 pixel, not 1dp, so the divider stays one physical pixel thick at every
        // density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(BELOW, R.id.centerTxt);
        addView(line, lineParams);
    }

    private ImageView icon(Context context, int size, int side) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // Gone until an image is set, so an unused side takes no space and receives no clicks.
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(side);
        addView(view, params);
        return view;
    }

    public void setTitle(int resId) {
        centerTxt.setText(resId);
    }

    public void setTitle(String title) {
        centerTxt.setText(title);
    }

    public void setTitleColor(int color) {
        centerTxt.setTextColor(color);
    }

    public void setLeftImgRes(int resId, OnClickListener listener) {
        leftImg.setImageResource(resId);
        leftImg.setOnClickListener(listener);
        leftImg.setVisibility(VISIBLE);
    }

    public void setRightImgRes(int resId, OnClickListener listener) {
        rightImg.setImageResource(resId);
        rightImg.setOnClickListener(listener);
        rightImg.setVisibility(VISIBLE);
    }

    public void setViewLineHidden() {
        line.setVisibility(GONE);
    }
}
