/*
 * Web view whose own onTouchEvent always returns false, so the touches it receives there are
 * reported as unhandled and fall back to its parent.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTouchWebView extends ScaleX5WebView {   
  
    public NoTouchWebView(Context context, AttributeSet attrs) {   
        super(context, attrs);
    }
    public NoTouchWebView(Context context) {
		super(context);
	}

    @Override  
    public boolean onTouchEvent(MotionEvent event) {   
        return   false;   
    }
}
