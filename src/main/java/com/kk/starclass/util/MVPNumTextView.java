/*
 * A TextView that sets the HeadlineA font from assets in every constructor, so the font applies
 * whether the view is created in code or inflated from layout XML.
 */
package com.kk.starclass.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class MVPNumTextView extends TextView {

    public MVPNumTextView(Context context) {

        super(context);

        applyTypeface(context);
    }

    public MVPNumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context);
    }

    public MVPNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        applyTypeface(context);
    }

    /**
     * The Typeface is shared through FontCache, so all instances reuse one object. If the asset
     * fails to load, null is passed on to setTypeface.
     */
    private void applyTypeface(Context context) {

        //HeadlineA.ttf
        setTypeface(FontCache.getTypeface("fonts/HeadlineA.ttf", context));

    }
}
