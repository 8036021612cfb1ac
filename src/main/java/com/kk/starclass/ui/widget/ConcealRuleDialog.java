/*
 * Shows a full-screen dialog that cannot be cancelled, holding a local HTML page and two buttons,
 * and reports the user's choice through AgreeListener. Agreeing saves a flag through StorageUtil
 * and closes the dialog at once. Refusing opens a ConcealSureDialog, and only its confirm button
 * closes both dialogs and reports the refusal.
 */
package com.kk.starclass.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.util.StorageUtil;
import com.kk.starclass.R;

public class ConcealRuleDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private WebView webview;
    private TextView tvNoAgree;
    private TextView tvAgree;
    private AgreeListener agreeListener;

    public ConcealRuleDialog(@NonNull Context context) {
        super(context, R.style.translucentDialogTheme);
        this.context = context;
    }

    public ConcealRuleDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.translucentDialogTheme);
        this.context = context;
    }

    protected ConcealRuleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Returns this so the listener can be set in the same chain as construction; with no listener
     * set, both outcomes only close the dialogs.
     */
    public ConcealRuleDialog setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, since the platform requires
        // window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_conceal_rule);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Match-parent on both axes makes the dialog cover the whole screen.
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        webview = findViewById(R.id.webview);
        tvNoAgree = findViewById(R.id.tv_no_agree);
        tvAgree = findViewById(R.id.tv_agree);

        // Drops any JavaScript interfaces registered on the WebView under these two names before
        // the page is loaded.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        webview.loadUrl("file:///android_asset/concealRule.html");

        // Back presses and outside touches are both ignored, so the dialog closes only through one
        // of its two buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        tvNoAgree.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // The flag is committed before dismiss and before the callback, so onAgree can
                // already read it as true.
                StorageUtil.getInstance().commitBoolean(StorageUtil.KEY_IS_AGREE, true);
                dismiss();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                break;
            case R.id.tv_no_agree:
                // Refusal is not final here: this dialog stays open behind the confirmation, and
                // the refusal is reported only if the user confirms it.
                final ConcealSureDialog sureDialog = new ConcealSureDialog(context);
                sureDialog.setMessage(R.string.please_agree);
                sureDialog.setLeftButton(R.string.app_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConcealRuleDialog.this.dismiss();
                        sureDialog.dismiss();
                        if (agreeListener != null) {
                            agreeListener.onDisAgree();
                        }
                    }
                });
                sureDialog.setCancelable(false);
                sureDialog.setCanceledOnTouchOutside(false);
                sureDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks run after this dialog has been dismissed.
     */
    public interface AgreeListener {
        public void onAgree();

        public void onDisAgree();
    }
}
