/*
 * Shows a centred, content-sized dialog with a message, an optional title and two buttons. The
 * setters only store resource ids, a message string and click listeners in fields. initView reads
 * them once, during onCreate, so they must be called before the dialog is first shown; later calls
 * do not change the visible views. Each button dismisses the dialog first and then calls its
 * listener, if one was set.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.kk.starclass.R;

public class MessageDialog extends HandlerDialog {

    private ImmersionBar mImmersionBar;
    private Context mContext;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvMessage;
    private TextView title;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private int leftStrId;
    private int rightStrId;
    /**
     * Resource ids use 0 as "not set", so every check in initView tests for a value above zero.
     */
    private int msgid;
    private int titleId;
    private String msgStr;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.translucentDialogTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        title = (TextView) findViewById(R.id.title);
        // A message resource id takes priority over a message string when both are set; with
        // neither, the layout's own text stays.
        if (msgid > 0) {
            tvMessage.setText(msgid);
        } else if (msgStr != null) {
            tvMessage.setText(msgStr);
        }

        if (leftStrId > 0) {
            tvLeft.setText(leftStrId);
        }

        if (rightStrId > 0) {
            tvRight.setText(rightStrId);
        }

        // The title view is made visible only when a title id was set; otherwise it keeps its
        // layout visibility.
        if (titleId > 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleId);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closed; with a null listener the button simply closes the dialog.
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
    }

    public void setLeftButton(@StringRes int leftButtonres, View.OnClickListener listener) {
        leftStrId = leftButtonres;
        this.leftClickListener = listener;
    }

    public void setRightButton(@StringRes int rightButtonres, View.OnClickListener listener) {
        rightStrId = rightButtonres;
        this.rightClickListener = listener;
    }

    public void setMessage(@StringRes int message) {
        msgid = message;
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        titleId = titleRes;
    }

    public void setMessage(String message) {
        msgStr = message;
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
