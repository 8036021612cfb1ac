/*
 * Lets the ViewPager intercept multi-finger gestures even after a child has asked it not to
 * intercept.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MutipleTouchViewPager extends ViewPager {

	private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutipleTouchViewPager(Context context) {
		super(context);
	}

    @Override 
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept); 
    }


    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With two or more pointers and interception disallowed, interception is allowed again for
		// just this dispatch and then disallowed again, so mIsDisallowIntercept and the parent
		// chain end as they were. Single-touch events pass through unchanged.
		if(event.getPointerCount() > 1 && mIsDisallowIntercept) {
			requestDisallowInterceptTouchEvent(false);
			boolean handled = super.dispatchTouchEvent(event);
			requestDisallowInterceptTouchEvent(true);
			return handled;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}
}
