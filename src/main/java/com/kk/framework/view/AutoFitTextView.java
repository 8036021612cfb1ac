package com.kk.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line text that shrinks its text size until the text fits its width.
 */
public class AutoFitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        if (available > 0 && getPaint().measureText(getText().toString()) > available && getTextSize() > minSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minSize, getTextSize() * available / getPaint().measureText(getText().toString())));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
