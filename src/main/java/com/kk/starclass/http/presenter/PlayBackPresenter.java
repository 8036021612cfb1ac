package com.kk.starclass.http.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.util.ADFilterTool;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.MyApplication;
import com.kk.starclass.base.mvp.BasePresenter;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.ui.playback.PlayBackFragment;
import com.kk.starclass.util.Setting;

public class PlayBackPresenter extends BasePresenter {
    private IPlayBackView iPlayBackView;

    public PlayBackPresenter(IPlayBackView iPlayBackView) {
        this.iPlayBackView = iPlayBackView;
    }

    /**
     * lesson is read on every call for its period id, so it must be non-null even when playBackUrl
     * is given.
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setWebStyle(final Context context, final WebView webView, String playBackUrl, AlreadyStudyListBean.DataBean.EntriesBean lesson, PlayBackFragment.JsObject jsObject) {
        String whiteBoardPath = StorageUtil.getInstance().getWhiteBoardPath();
        if (TextUtils.isEmpty(whiteBoardPath))
            whiteBoardPath = "/android_asset/classroom/";
        if (TextUtils.isEmpty(playBackUrl)) {
            // Without a given URL, the location is the release or test image host, then the lesson
            // id and "/unzip", passed through Setting.atServerHost; lesson id 42 gives host +
            // "42/unzip".
            playBackUrl = Setting.atServerHost((ServerConfig.isRelease() ? "http://img.vendor.example/aliyun/" : "http://testimg.vendor.example/aliyun/") + lesson.getLessonId() + "/unzip");
        }
        // The playback location goes in as xmlpath; token and user id are read from Setting at
        // this moment, so a later login does not change an already loaded page.
        String webUrl = "file://" + whiteBoardPath + "index.html?" + "periodId="
                + lesson.getPeriodId() + "&token="
                + Setting.getInstance().getToken() + "&userId="
                + Setting.getInstance().getUserID()
                + "&isPlayBack=1&isStudent=1&xmlpath=" + playBackUrl
                + "&p=2&mode=" + ServerConfig.HTTP_SERVER.getName() + "&language=zh-CN&accountType=2";
        //构建 WebView
        webView.removeJavascriptInterface("accessibility");
        // Drops interfaces that the system WebView can register under these two names, leaving
        // AndroidJS as the page's bridge into the app.
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        // The app's versionName is added to the user agent, e.g. "2.1.0" makes it end in
        // ";kkclient-android 2.1.0".
        PackageManager packageManager = MyApplication.getsInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(MyApplication.getsInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + ";kkclient-android " + version);

        // Page scripts reach jsObject under the global name AndroidJS.
        webView.addJavascriptInterface(jsObject, "AndroidJS");
        webView.clearFormData();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }

            // The URL is lowercased before the ad check; a match gets an empty response with no
            // MIME type, encoding or data, so that resource loads nothing.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String finalUrl = url.toLowerCase();
                // Without a Context the ad filter cannot run, so every request then goes through
                // unfiltered.
                if (context == null) {

                    return super.shouldInterceptRequest(view, finalUrl);
                }
                boolean isAd = ADFilterTool.hasAd(context, finalUrl);
                if (isAd) {

                    return new WebResourceResponse(null, null, null);
                }

                return super.shouldInterceptRequest(view, finalUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the local playback pages open here; no outside address is loaded.
                if (url.startsWith("file://")) {
                    webView.loadUrl(url);
                }
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets the local page load http resources such as the playback data from a
            // mixed-content context, from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets playback media start without a tap, from API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Loaded last so that every setting, the bridge and both clients are in place before the
        // first request.
        webView.loadUrl(webUrl);
    }
}
