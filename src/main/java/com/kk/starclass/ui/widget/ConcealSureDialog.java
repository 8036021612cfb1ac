/*
 * Shows a centered confirmation dialog whose message, title and left button are supplied through
 * setters and applied when the dialog is created. Callers must set these before the first show(),
 * since initView reads them only once, in onCreate. The left button always dismisses the dialog
 * before it runs the caller's listener.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.kk.starclass.R;

public class ConcealSureDialog extends HandlerDialog {

    private TextView tvMessage;
    private TextView tvLeft;
    private String msgStr;
    private int msgid;
    private int leftStrId;
    private View.OnClickListener leftClickListener;
    private int rightStrId;
    private View.OnClickListener rightClickListener;
    private Context mContext;
    private ImmersionBar mImmersionBar;
    private int titleId;
    private TextView title;

    public ConcealSureDialog(@NonNull Context context) {
        super(context, R.style.translucentDialogTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conceal);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initView();
    }

    private void initView() {
        tvMessage = findViewById(R.id.tvMessage);
        tvLeft = findViewById(R.id.tvLeft);
        title = findViewById(R.id.title);
        // A message resource id above zero takes precedence over a string message; with neither
        // set, the layout's own text stays.
        if (msgid > 0) {
            tvMessage.setText(msgid);
        } else if (msgStr != null) {
            tvMessage.setText(msgStr);
        }
        if (leftStrId > 0) {
            tvLeft.setText(leftStrId);
        }
        // The title view is made visible only when a title id was set.
        if (titleId > 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleId);
        }

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with this dialog already closed.
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
    }

    public void setLeftButton(@StringRes int leftStrId, View.OnClickListener listener) {
        this.leftStrId = leftStrId;
        this.leftClickListener = listener;
    }

    public void setRightButton(@StringRes int rightStrId, View.OnClickListener listener) {
        this.rightStrId = rightStrId;
        this.rightClickListener = listener;
    }

    public void setMessage(@StringRes int msgid) {
        this.msgid = msgid;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        this.titleId = titleId;
    }

    public void setMessage(String msgStr) {
        this.msgStr = msgStr;
    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
