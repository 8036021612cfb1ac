/*
 * Draws a progress bar with a custom progress drawable and, on top of it, a short vertical marker
 * line at an x position the caller supplies. setStartX stores the position and invalidates the
 * view. onDraw then paints the marker after the bar itself whenever the position is above zero.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.kk.framework.util.Util;
import com.kk.starclass.R;

public class MarkerProgressBar extends ProgressBar {

	private Paint mMarkerColorPaint;
	private float startX = 0;

	public MarkerProgressBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MarkerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarkerProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setProgressDrawable(getResources().getDrawable(R.drawable.video_record_progress_bg));
		mMarkerColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMarkerColorPaint.setColor(getResources().getColor(R.color.white));
		mMarkerColorPaint.setStyle(Paint.Style.STROKE);
		mMarkerColorPaint.setStrokeWidth(Util.dip2px(1.5f));
	}

	public void setStartX(float startX) {
		Log.d("MarkerProgressBar","setStartX " + startX);
		this.startX = startX;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero, the initial value, and negative positions draw nothing. For startX = 120 the line
		// runs from (120, 0) down to (120, dip2px(4)) in view pixels.
		if(this.startX > 0) {
			canvas.save();
			canvas.drawLine(this.startX, 0, this.startX, Util.dip2px(4), mMarkerColorPaint);
			canvas.restore();
		}
	}
}
