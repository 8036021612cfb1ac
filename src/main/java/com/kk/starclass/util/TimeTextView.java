/*
 * A TextView whose three constructors each set the font at fonts/DS-DIGIB.TTF through FontCache,
 * whether the view is built in code or inflated from XML.
 */
package com.kk.starclass.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class TimeTextView extends TextView {

    public TimeTextView(Context context) {
        super(context);
        applyTimeTextView(context);
    }

    public TimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTimeTextView(context);
    }

    public TimeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTimeTextView(context);
    }

    /**
     * 设置字体
     *
     * @param context
     */
    private void applyTimeTextView(Context context) {
        // Runs after super, so this font replaces any typeface applied from XML attributes.
        setTypeface(FontCache.getTypeface("fonts/DS-DIGIB.TTF", context));
    }
}
