/*
 * Shows a progress dialog whose whole content is replaced by an inflated custom layout with an
 * optional message line. setMessage only records the text, and init, run from onCreate, inflates
 * the layout and shows the message view only when the stored text is non-empty. The message must
 * therefore be set before the dialog is first created.
 */
package com.kk.starclass.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kk.starclass.R;

public class CustomProgressDialog  extends ProgressDialog {

    private Context mContext;
    private CharSequence msg;

    public CustomProgressDialog(Context context ) {
        super(context, R.style.progressDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_progressdialog, null);
        TextView txtLoadingText = (TextView) v.findViewById(R.id.progress_loading_txt);

        if(!TextUtils.isEmpty(msg)) {
            txtLoadingText.setVisibility(View.VISIBLE);
            txtLoadingText.setText(msg);
        }

        setContentView(v);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.msg = message;
    }
}
