/*
 * Shows a web page for account deletion. onCreate reads the URL, title and share flag from the
 * intent, configures the WebView and loads the URL if one was given. While a page loads, the
 * WebView is hidden behind a progress dialog; it is shown again once progress reaches 74 or the
 * page finishes. The page talks back through the AndroidJS object with JSON whose cmd field either
 * closes the screen or reports a finished deletion. A finished deletion clears local settings and
 * shows a confirmation dialog that ends the activity. File choosers and downloads requested by the
 * page are passed to other activities through intents.
 */
package com.kk.starclass.ui.main;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.kk.framework.config.Constant;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.CommonMessageVO;
import com.kk.framework.model.TimestampTypeAdapter;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.Util;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.ui.widget.ConcealSureDialog;
import com.kk.starclass.ui.widget.CustomProgressDialog;
import com.kk.starclass.ui.widget.TitleBar;
import com.kk.starclass.util.Setting;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.sql.Timestamp;

/**
 * 帐号注销
 */

public class AccountDestoryH5ViewActivity extends BaseActivity {

    private String webTitle;
    private String webURL;
    private String curWebTitle;
    private TitleBar titleBar;
    private WebView wvView;

    /**
     * Each tag is compared as an exact string with the cmd of every message that JsObject receives
     * from the page.
     */
    private String closePageTag = "30010001"; //关闭页面
    private String writtenOffSuccessTag = "30020001"; //注销成功

    private ValueCallback<Uri> mUploadMessage;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    private static final int REQUEST_SELECT_FILE = 100;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, applied in initListener as the application cache size
     * limit.
     */
    public static final Long WEB_GAME_CACHE_MAX_SIZE = 8 * 1024 * 1024L;

    /**
     * Read from the intent; when true, initView adds a right-hand image button to the title bar.
     */
    private boolean shareEnable;
    private String shareKey;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webURL = getIntent().getStringExtra(Constant.INTENT_KEY_WEB_URL);
        webTitle = getIntent().getStringExtra(Constant.INTENT_KEY_WEB_TITLE);
        shareEnable = getIntent().getBooleanExtra(Constant.INTENT_KEY_WEB_SHARE, false);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // A title passed in the intent takes precedence; onPageFinished uses the page's own title
        // only when none was passed.
        if (!TextUtils.isEmpty(webTitle)) {
            titleBar.setTitle(webTitle);
            curWebTitle = webTitle;
        }
        ImmersionBar.with(this)
                        .navigationBarColor(R.color.transparent)
                        .barColor(R.color.black_50)
                        .fullScreen(false)
                        .titleBar(titleBar)
                        .init();
        initView();
        initListener();
        // When no URL was passed, nothing is loaded and the WebView stays empty.
        if (!isFinishing() && !TextUtils.isEmpty(webURL)) {
            wvView.loadUrl(webURL);
        }
    }

    private void initView() {
        wvView = (WebView) findViewById(R.id.wvView);
        // Created once here and reused by showWebView and hideWebView, which toggle it together
        // with the WebView's visibility.
        progressDialog = new CustomProgressDialog(AccountDestoryH5ViewActivity.this);
        if (shareEnable) {
            shareKey = getIntent().getStringExtra(Constant.INTENT_KEY_WEB_SHARE_KEY);
            titleBar.setRightImgRes(R.drawable.app_arrow_aight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMWeb web = new UMWeb(webURL);
                    web.setDescription(getString(R.string.app_name));
                    web.setTitle(curWebTitle);
                    web.setThumb(new UMImage(AccountDestoryH5ViewActivity.this, R.mipmap.ic_launcher));
                }
            });
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public int getFragmentContainer() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the soft keyboard each time the screen returns to the foreground.
        Util.closeSoftkeyBoard(this, titleBar.getWindowToken());
    }

    private void initListener() {
        wvView.getSettings().setJavaScriptEnabled(true);
        wvView.setClickable(true);
        wvView.setDownloadListener(new MyWebViewDownLoadListener());
        wvView.getSettings().setUseWideViewPort(true);
        wvView.getSettings().setLoadWithOverviewMode(true);
        wvView.getSettings().setBuiltInZoomControls(false);
        wvView.getSettings().setSupportZoom(true);
        wvView.setWebViewClient(new MyWebViewClient());
        wvView.setWebChromeClient(new MyWebChromeClient());
        wvView.getSettings().setDomStorageEnabled(true);
        //允许设置是否允许在WebView中访问文件。默认值为true。
        wvView.getSettings().setAllowFileAccess(true);
        wvView.getSettings().setAppCacheEnabled(true);
        wvView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvView.getSettings().setAppCacheMaxSize(WEB_GAME_CACHE_MAX_SIZE);

        // Returning true consumes long presses, so the WebView's default long-press handling, such
        // as text selection, does not run.
        wvView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wvView.setLayerType(View.LAYER_TYPE_NONE, null);

        //去除Accessibility
        wvView.removeJavascriptInterface("accessibility");
        wvView.removeJavascriptInterface("accessibilityTraversal");


        //WebView加载页面优化
        WebSettings webSettings = wvView.getSettings();
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        //开启 Application H5 Caches 功能
        webSettings.setAppCacheEnabled(true);

        //开启 JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);


        // The package's version name is appended to the user agent as ";kkclient-android
        // <version>", which marks every request from this WebView as coming from the app client.
        PackageManager pm = MyApplication.getsInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        String webSettingsStr = wvView.getSettings().getUserAgentString();
        wvView.getSettings().setUserAgentString(webSettingsStr + ";kkclient-android" + " " + versionName);
        //js调用java
        wvView.addJavascriptInterface(new JsObject(this), "AndroidJS");
        //清除H5的表单
        wvView.clearFormData();
    }

    /**
     * 影藏进度条，显示webview
     */
    private void showWebView() {
        progressDialog.dismiss();
        wvView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示进度条，隐藏webview
     */
    private void hideWebView() {
        // INVISIBLE keeps the WebView's layout space while loading, and the isShowing check
        // matters because this runs on every progress update below 74.
        wvView.setVisibility(View.INVISIBLE);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.i("onPageStarted..."+url);
            super.onPageStarted(view, url, favicon);
            // Each navigation start hides the page again until a progress update or onPageFinished
            // shows it.
            hideWebView();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,final String failingUrl) {
            Logger.e("onReceivedError : " + errorCode + " , " + description + " , " + failingUrl);
            // Uses GONE, unlike the INVISIBLE used while loading; a later progress update at or
            // above 74 or a finished page makes it visible again.
            wvView.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.net_connect_error);
            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("shouldOverrideUrlLoading...url="+url);
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            Logger.i("onPageFinished.title:" + title);
            // Keeps the last finished URL in webURL, which the share button's click handler builds
            // its link from.
            webURL = url;
            if (TextUtils.isEmpty(webTitle)) {
                //未传递title则进入编辑配置的标题
                titleBar.setTitle(title);
                curWebTitle = title;
            }
            showWebView();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.i("onReceivedSslError...");
            // Cancelling aborts the load of any page whose certificate fails validation instead of
            // proceeding.
            handler.cancel();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from 74 to 100 shows the page and anything lower hides it behind the
            // dialog; for example, 80 reveals a page that is still finishing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.i("onProgressChanged->"+newProgress);
                    if (newProgress >= 74) {
                        showWebView();
                    } else {
                        hideWebView();
                    }
                }
            });

            super.onProgressChanged(view, newProgress);
        }

        /**
         * All three overloads end here and open a system chooser limited to images, with request
         * code FILE_CHOOSER_RESULT_CODE.
         */
        public void openFileChooser(ValueCallback<Uri> uplaodMessage) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            AccountDestoryH5ViewActivity.this.startActivityForResult(Intent.createChooser(i,
                    "File Chooser"), FILE_CHOOSER_RESULT_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
            this.openFileChooser(uploadMsgs);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored on the activity; if no activity can handle the chooser
            // intent, the field is cleared and false tells the WebView that no chooser was shown.
            AccountDestoryH5ViewActivity.this.filePathCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                AccountDestoryH5ViewActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                AccountDestoryH5ViewActivity.this.filePathCallback = null;
                return false;
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Every JavaScript prompt() is cancelled and reported as handled, so no prompt dialog
            // appears.
            result.cancel();
            return true;
        }

        /**
         * Left empty, so requests for a custom fullscreen view show nothing.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads go to whichever app handles ACTION_VIEW for the URL; startActivity throws
            // ActivityNotFoundException if no app does.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    class JsObject {
        private Context context;

        public JsObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void receiveCmdMsgInfo(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A Gson instance is built per message, with a Timestamp adapter and the date
                    // pattern yyyy-MM-dd HH:mm:ss. A message whose cmd matches neither tag is
                    // ignored; for example, {"cmd":"30010001"} closes the screen.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(java.sql.Timestamp.class, new TimestampTypeAdapter())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    CommonMessageVO commonMessageVO = new CommonMessageVO();
                    commonMessageVO = gson.fromJson(message, CommonMessageVO.class);
                    if (TextUtils.equals(commonMessageVO.getCmd(), closePageTag)) {
                        finish();
                    } else if (TextUtils.equals(commonMessageVO.getCmd(), writtenOffSuccessTag)) {
                        // Local settings are cleared before the dialog appears, so the stored
                        // session is gone even if the button is never tapped; taps outside the
                        // dialog do not dismiss it.
                        Setting.getInstance().clear();
                        ConcealSureDialog dialog = new ConcealSureDialog(context);
                        dialog.setMessage(R.string.destory_success);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setLeftButton(R.string.app_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Reports each share outcome as a toast: success, the error's text, or cancellation.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(R.string.share_cancle);
        }
    };
}
