/*
 * Builds a two-button confirmation dialog from a fixed layout, with an optional content line and
 * settable button texts, colours and click callbacks. Each fluent setter stores its value in a
 * field and pushes it onto the views only once they exist. onCreate finds the views and replays
 * the stored text and colours, so the setters work both before and after the dialog is shown.
 * Button taps reach the caller's OnCustomDialogClickListener, which receives this dialog.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.framework.util.ResourceUtil;
import com.kk.starclass.R;
import com.kk.starclass.util.NoDoubleClickListener;

public class ExitDialog  extends BaseDialog implements View.OnClickListener {
	
	public static final int NORMAL_TYPE		= 0;

	private TextView mcontentTextView;
	private TextView mLeftButton;
	private TextView mRightButton;

	private int mLeftColor;
	private int mRightColor;

	private String mContentText;
	private String mLeftText;
	private String mRightText;
	/**
	 * The right button becomes visible when setRightText gets non-null text; otherwise it keeps
	 * the layout's visibility.
	 */
	private boolean mShowRight = false;


	private boolean mCloseFromCancel;

	private OnCustomDialogClickListener mRightClickListener;
	private OnCustomDialogClickListener mLeftClickListener;

	private Context context;
	private ImageView img_bg;

	public ExitDialog(Context context) {
		super(context,R.style.exit_dialog);
		this.context = context;

		// Back presses and taps outside the window both cancel the dialog.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);

		img_bg = (ImageView) findViewById(R.id.img_bg);
		Glide.with(context).load(ResourceUtil.getDrawable(R.drawable.bg_white_corner_10)).into(img_bg);

		mcontentTextView = (TextView)findViewById(R.id.cstoumDialogMsg);
		// Stays hidden until setContentText receives a non-null string, so a dialog without
		// content text shows only the buttons.
		mcontentTextView.setVisibility(View.GONE);

		mLeftButton = (TextView)findViewById(R.id.cstoumDialogLeftBtn);
		mRightButton =  (TextView)findViewById(R.id.cstoumDialogRightBtn);

		// Taps go through NoDoubleClickListener's onNoDoubleClick and are forwarded only when a
		// listener has been registered; with none, the button does nothing here.
		mLeftButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (mLeftClickListener != null) {
					mLeftClickListener.onClick(ExitDialog.this);
				}
			}
		});
		mRightButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (mRightClickListener != null) {
					mRightClickListener.onClick(ExitDialog.this);
				}
			}
		});

		// Replays values set before onCreate, when the views were still null and the setters could
		// only store them; null values leave the layout's defaults.
		setContentText(mContentText);
		setRightText(mRightText);
		setLeftText(mLeftText);

		// Colours never set stay 0 and leave the layout's colours in place.
		if (mLeftColor != 0) {
			setLeftTextColor(mLeftColor);
		}
		if (mRightColor != 0) {
			setRightTextColor(mRightColor);
		}
	}


	public String getContentText() {
		return mContentText;
	}
	
	public ExitDialog setContentText(String contentText) {
		this.mContentText = contentText;

		// Passing null keeps the previous text and visibility; this method never hides the view
		// again once it has been shown.
		if( (null != mcontentTextView) && ( null != mContentText ) ) {
			mcontentTextView.setVisibility(View.VISIBLE);
			mcontentTextView.setText(mContentText);
		}

		return this;
	}
	
	public boolean isShowRightButton() {
		return mShowRight;
	}

	public ExitDialog showRightButton( boolean mShowRight) {
		this.mShowRight = mShowRight;
		if( (null != mRightButton) ) {
			mRightButton.setVisibility((mShowRight) ? View.VISIBLE : View.GONE) ;
		}
		return this;
	}
	
	public String getRightText() {
		return mRightText;
	}
	
	public ExitDialog setRightText( String mRightText) {
		this.mRightText = mRightText;
		// Non-null text also forces the right button visible, overriding an earlier
		// showRightButton(false).
		if( (null != mRightButton) && ( null != this.mRightText ) ) {
			showRightButton( true );
			mRightButton.setText(this.mRightText);
		}
		
		return this;
	}

	public String getLeftText() {
		return mLeftText;
	}
	
	public ExitDialog setLeftText( String mLeftText) {
		this.mLeftText = mLeftText;
		if( (null != mLeftButton) && ( null != this.mLeftText ) ) {
			mLeftButton.setText(mLeftText);
		}
		
		return this;
	}

	public ExitDialog setLeftTextColor( int mLeftColor) {
		this.mLeftColor = mLeftColor;
		if ((null != mLeftButton) && (null != String.valueOf(mLeftColor)) ) {
			mLeftButton.setTextColor(this.mLeftColor);
		}

		return this;
	}

	public ExitDialog setRightTextColor( int mRightColor) {
		this.mRightColor = mRightColor;
		if ((null != mRightButton) && (null != String.valueOf(mRightColor)) ) {
			mRightButton.setTextColor(this.mRightColor);
		}

		return this;
	}

	public ExitDialog setRightClickListener(OnCustomDialogClickListener rightClickListener){
		dismiss();

		this.mRightClickListener = rightClickListener;
		return this;
	}

	public ExitDialog setLeftClickListener(OnCustomDialogClickListener leftClickListener){
		dismiss();

		this.mLeftClickListener = leftClickListener;
		return this;
	}


	
	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.cstoumDialogRightBtn){
			if(null != mRightClickListener){
				mRightClickListener.onClick(this);
			}
		} else if (v.getId() == R.id.cstoumDialogLeftBtn) {
			if(null != mLeftClickListener){
				mLeftClickListener.onClick(this);
			}
		}
	}
	
	public interface OnCustomDialogClickListener{
		public void onClick(ExitDialog dialog);
	}
}
