/*
 * Builds a full-screen loading dialog with an animated APNG image and a progress bar for a
 * download. The constructors make it cancelable, and onCreate sizes the window and then wires up
 * the views. Callers push progress through setDownloadProgress, and dismiss resets the image
 * animation and the bar so the dialog starts empty when shown again.
 */
package com.kk.starclass.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.apng.ApngDrawable;
import com.kk.framework.apng.ApngImageLoader;
import com.kk.framework.apng.assist.ApngListener;
import com.kk.starclass.R;
import com.kk.starclass.ui.widget.BaseDialog;

public class DownloadZipDialog extends BaseDialog {

    /**
     * The context is kept for reading display metrics and for the APNG loader.
     */
    private Context context;

    private ImageView imageView;
    private ProgressBar progressBar;

    public DownloadZipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DownloadZipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected DownloadZipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_zip);

        initValues();
        initContent();
    }

    private void initValues() {
        Window window = getWindow();
        // The window is stretched to the screen's full pixel width and height, so the dialog
        // covers the whole display.
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void init() {
        // Every constructor calls this, so the dialog can always be closed by the back key or by a
        // touch outside it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initContent() {
        imageView = findViewById(R.id.image_download_zip);
        progressBar = findViewById(R.id.progressbar_download_zip);

        // Posting delays loading until the image view has been attached and laid out.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // The animation is only loaded on API 21 and above. On older versions the image
                // keeps whatever the layout gives it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ApngImageLoader.getInstance(context).displayApng("assets://classroom/course_loading.png",
                            imageView,
                            new ApngImageLoader.ApngConfig(-1, true, true),
                            new ApngListener() {
                                // The listener overrides only pass through to the base listener
                                // and add no behaviour.
                                @Override
                                public void onAnimationStart(ApngDrawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationRepeat(ApngDrawable drawable) {
                                    super.onAnimationRepeat(drawable);
                                }

                                @Override
                                public void onAnimationEnd(ApngDrawable drawable) {
                                    super.onAnimationEnd(drawable);
                                }
                            });
                }
            }
        });
    }

    public void setDownloadProgress(int progress) {
        if (progressBar != null) {
            // The maximum is fixed at 100, so the value passed in is a percentage. For example, 45
            // fills 45 of the 100 steps.
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // These calls run after the base dismiss and rely on onCreate having already set both
        // views.
        imageView.clearAnimation();
        progressBar.setProgress(0);
    }
}
