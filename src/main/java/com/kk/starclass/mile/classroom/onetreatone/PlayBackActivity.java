/*
 * Shows a recorded 1v1 lesson in a WebView by loading the playback page with the lesson id, the
 * period id and the stored user id and token as query parameters.
 */
package com.kk.starclass.mile.classroom.onetreatone;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.mile.http.ServerConfig;
import com.kk.starclass.util.Setting;

/**
 * Plays back a recorded 1v1 lesson: the playback page of the lesson and period it was given.
 */
public class PlayBackActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Missing int extras read as 0, so an intent without them still opens the page with zero
        // ids. Every value is encoded by Uri.Builder.
        webView.loadUrl(Uri.parse(ServerConfig.WB_PLAYBACK.value()).buildUpon()
                .appendQueryParameter("lessonId", String.valueOf(getIntent().getIntExtra("lessonId", 0)))
                .appendQueryParameter("periodId", String.valueOf(getIntent().getIntExtra("periodId", 0)))
                .appendQueryParameter("userId", String.valueOf(Setting.getInstance().getUserID()))
                .appendQueryParameter("token", Setting.getInstance().getToken())
                .build().toString());
    }

    /**
     * No container and no fragment, because the screen is the WebView alone.
     */
    @Override
    public int getFragmentContainer() {
        return 0;
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }
}
