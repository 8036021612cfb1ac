/*
 * Abstract Dialog base that gives every instance its own Handler, created when the fields are
 * initialised and bound to the dialog, for subclasses to post work to.
 */
package com.kk.starclass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class HandlerDialog extends Dialog {
	public MyHandler mHandler = new MyHandler(this);

	public HandlerDialog(@NonNull Context context) {
		super(context);
	}

	public HandlerDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}
	
	public static class MyHandler extends Handler {
		/**
		 * Held weakly so that a queued message does not keep the dialog reachable.
		 */
		private WeakReference<Dialog> mDialog;

		public MyHandler(Dialog dialog) {
			mDialog = new WeakReference<Dialog>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	}
	
}
