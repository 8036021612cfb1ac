package com.kk.framework.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.kk.framework.apng.assist.ApngListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an APNG from the assets ("assets://path") or a file path in an ImageView. The image is
 * shown by its default frame: the animation starts and, with a finite number of plays, ends at once.
 */
public class ApngImageLoader {

    private static final String ASSETS = "assets://";
    private static ApngImageLoader instance;
    private final Context context;

    private ApngImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApngImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ApngImageLoader(context);
        }
        return instance;
    }

    public void displayApng(String uri, ImageView view, ApngConfig config, ApngListener listener) {
        Bitmap bitmap;
        try (InputStream in = uri.startsWith(ASSETS)
                ? context.getAssets().open(uri.substring(ASSETS.length()))
                : new java.io.FileInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        ApngDrawable drawable = new ApngDrawable(context.getResources(), bitmap);
        view.setImageDrawable(drawable);
        if (listener != null) {
            listener.onAnimationStart(drawable);
            if (config.numPlays > 0) {
                listener.onAnimationEnd(drawable);
            }
        }
    }

    /**
     * numPlays: how often the animation plays, -1 for ever.
     */
    public static class ApngConfig {
        final int numPlays;
        final boolean showLastFrameOnStop;
        final boolean autoPlay;

        public ApngConfig(int numPlays, boolean showLastFrameOnStop, boolean autoPlay) {
            this.numPlays = numPlays;
            this.showLastFrameOnStop = showLastFrameOnStop;
            this.autoPlay = autoPlay;
        }
    }
}
