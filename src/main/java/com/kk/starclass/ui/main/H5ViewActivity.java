/*
 * Shows a web page in a WebView, loading the URL passed in the launching intent and covering the
 * page with a progress dialog until it has mostly loaded. The title bar keeps a title passed in,
 * or else shows the loaded page's own title. Page scripts call back through a bridge registered as
 * AndroidJS, whose commands can close the screen, in one case after clearing stored settings. File
 * inputs on the page open a system picker, and the picked file goes back to the waiting page
 * callback in onActivityResult, matched by request code.
 */
package com.kk.starclass.ui.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.ui.widget.CustomProgressDialog;
import com.kk.starclass.ui.widget.TitleBar;
import com.kk.starclass.util.Setting;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.sql.Timestamp;

public class H5ViewActivity extends BaseActivity {

    private WebView wvView;

    /**
     * Single-Uri callback from the openFileChooser path; held until the result for
     * FILE_CHOOSER_RESULT_CODE arrives, then cleared so it is answered only once.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * The two request codes tell onActivityResult which of the two chooser callbacks a result
     * belongs to.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    private static final int REQUEST_SELECT_FILE = 100;

    private CustomProgressDialog progressDialog;

    /**
     * Starts as the intent extra, then is replaced in onPageFinished by each finished URL, so the
     * share link follows the page being shown.
     */
    private String webURL;

    private String webTitle;
    /**
     * Title handed to the share link: the passed-in title, or else the page title after each
     * finished load.
     */
    private String curWebTitle;

    /**
     * Compared with the cmd field of JSON messages the page sends through JsObject.
     */
    private String closePageTag = "30010001";
    private String writtenOffSuccessTag = "30020001";//注销成功

    private String closePreviewTag = "30030001"; //预览页面关闭的tag

    /**
     * Multi-Uri callback from onShowFileChooser; held until the REQUEST_SELECT_FILE result, then
     * cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, handed to setAppCacheMaxSize.
     */
    public static final Long WEB_GAME_CACHE_MAX_SIZE = 8 * 1024 * 1024L;  //Web游戏缓存空间

    private TitleBar titleBar;

    //是否开启分享
    private boolean shareEnable = false;
    //分享功能供H5使用，传递标记
    private String shareKey;

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Shows the throwable's text as the toast message.
            ToastUtil.showToast(throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(R.string.share_cancle);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Extras may be absent: a null URL means nothing is loaded, and a null title means the
        // page title is used.
        webURL = getIntent().getStringExtra(Constant.INTENT_KEY_WEB_URL);
        webTitle = getIntent().getStringExtra(Constant.INTENT_KEY_WEB_TITLE);
        shareEnable = getIntent().getBooleanExtra(Constant.INTENT_KEY_WEB_SHARE, false);
        titleBar = findViewById(R.id.titleBar);
        if (!TextUtils.isEmpty(webTitle)) {
            titleBar.setTitle(webTitle);
            curWebTitle = webTitle;
        }
        // The back arrow leaves the screen regardless of the page's history, unlike the back key.
        titleBar.setLeftImgRes(R.drawable.icon_back_black, v -> {
            setResult(RESULT_OK);
            finish();
        });
        ImmersionBar.with(this).navigationBarColor(R.color.transparent).barColor(R.color.black_50).fullScreen(false).titleBar(titleBar).init();
        initView();
        initListener();
        // Skips loading when the activity is already closing or no URL was given.
        if (!isFinishing()&&!TextUtils.isEmpty(webURL)) {
            wvView.loadUrl(webURL);
        }
    }

    private void initView() {
        wvView = (WebView) findViewById(R.id.wvView);
        progressDialog = new CustomProgressDialog(this);
        if (shareEnable) {
            // The share key is read only when sharing is enabled, so it stays null otherwise.
            shareKey  = getIntent().getStringExtra(Constant.INTENT_KEY_WEB_SHARE_KEY);
            // Each tap builds the link from the current webURL and curWebTitle, so it reflects the
            // last finished page.
            titleBar.setRightImgRes(R.drawable.app_arrow_aight, v -> {
                UMWeb web = new UMWeb(webURL);
                web.setDescription(getString(R.string.app_name));
                web.setTitle(curWebTitle);
                web.setThumb(new UMImage(H5ViewActivity.this, R.mipmap.ic_launcher));
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes the soft keyboard on every resume, using the title bar's window token.
        Util.closeSoftkeyBoard(this, titleBar.getWindowToken());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initListener() {
        // Scripts must run for the AndroidJS bridge and page commands to work.
        wvView.getSettings().setJavaScriptEnabled(true);
        wvView.setClickable(true);
        // Downloads are handed to another app through MyWebViewDownLoadListener rather than saved
        // here.
        wvView.setDownloadListener(new MyWebViewDownLoadListener());
        wvView.getSettings().setUseWideViewPort(true);
        wvView.getSettings().setLoadWithOverviewMode(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        wvView.getSettings().setBuiltInZoomControls(true);
        wvView.getSettings().setDisplayZoomControls(false);
        wvView.getSettings().setSupportZoom(true);

        wvView.setWebViewClient(new MyWebViewClient());
        wvView.setWebChromeClient(new MyWebChromeClient());
        // Lets page media start without a user tap.
        wvView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        wvView.getSettings().setDomStorageEnabled(true);
        wvView.getSettings().setAllowFileAccess(true);
        wvView.getSettings().setAppCacheEnabled(true);// 开启缓存功能
        wvView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wvView.getSettings().setAppCacheMaxSize(WEB_GAME_CACHE_MAX_SIZE);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        wvView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        wvView.setLayerType(WebView.LAYER_TYPE_NONE, null);

        // Pages reach JsObject's annotated methods as window.AndroidJS.
        wvView.addJavascriptInterface(new JsObject(this), "AndroidJS");
    }


    /**
     * 显示wv
     */
    private void showWebView() {
        progressDialog.dismiss();
        wvView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭wv，显示加载框
     */
    private void hideWebView() {
        wvView.setVisibility(View.INVISIBLE);
        // Avoids stacking the dialog, and showing a dialog for an activity that is finishing can
        // fail.
        if (!progressDialog.isShowing() && !isFinishing()) {

            progressDialog.show();
        }
    }

    class JsObject {

        private Context context;

        public JsObject(Context ctxt) {
            context = ctxt;
        }

        /**
         * Bridge methods run on a WebView background thread, so the work, which touches the
         * activity, is posted to the UI thread.
         */
        @JavascriptInterface
        public void receiveCmdMsgInfo(final String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Timestamps use the registered adapter, other dates the given pattern.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    CommonMessageVO commonMessageVO = new CommonMessageVO();
                    commonMessageVO = gson.fromJson(info, CommonMessageVO.class);
                    // Any cmd other than the three tags is ignored and the screen stays open.
                    if (TextUtils.equals(commonMessageVO.getCmd(), closePageTag) || TextUtils.equals(commonMessageVO.getCmd(), closePreviewTag)) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(commonMessageVO.getCmd(), writtenOffSuccessTag)) {
                        // Stored settings are cleared before closing, so the caller sees the
                        // cleared state.
                        Setting.getInstance().clear();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first: after following two links, two presses return to the
        // first page and a third leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvView.canGoBack()) {
            wvView.goBack();
            return true;
        }
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's chooser gets the picked file, or nothing when the user backs out.
        if (requestCode == REQUEST_SELECT_FILE && filePathCallback != null) {
            // Only the single Uri from getData is passed on; a failed result, a missing intent or
            // a missing Uri all send null.
            filePathCallback.onReceiveValue(data == null || data.getData() == null || resultCode != RESULT_OK ? null : new Uri[]{data.getData()});
            filePathCallback = null;
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE && mUploadMessage != null) {
            // The older path receives one Uri, or null on cancel.
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    @Override
    public BaseFragment getFragment() {
        // No fragment is hosted, so both fragment hooks return empty values.
        return null;
    }

    @Override
    public int getFragmentContainer() {
        return 0;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.i("onPageStarted..." + url);
            super.onPageStarted(view, url, favicon);
            // Each new page load covers the view with the progress dialog until finished or far
            // enough along.
            hideWebView();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.e("onReceivedError : " + errorCode + " , " + description + " , " + failingUrl);
            // On an error the view is removed from layout and the dialog closed, so only the toast
            // remains.
            wvView.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.net_connect_error);
            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("shouldOverrideUrlLoading...url=" + url);
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            Logger.i("onPageFinished.title:" + title);
            // Keeping the finished URL means a redirect from the passed URL shares the final
            // address.
            webURL = url;
            if (TextUtils.isEmpty(webTitle)) {
                curWebTitle = title;
                titleBar.setTitle(curWebTitle);
            }
            showWebView();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.i("onReceivedSslError...");
            // Cancelling stops any load that hits a certificate error.
            handler.cancel();
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            // Passes the download URL to whatever app handles viewing it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Logger.i("onProgressChanged->" + newProgress);
                    // Progress of 74 or more shows the page; below that it is hidden behind the
                    // dialog, so 50 hides it and 80 shows it.
                    if (newProgress >= 74) {
                        showWebView();
                    } else {
                        hideWebView();
                    }
                }
            });
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            // Cancelling with true returned suppresses the prompt dialog; the page's prompt() gets
            // null.
            result.cancel();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        // Not part of the public WebChromeClient API, so no @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Asks only for openable images; the answer arrives in onActivityResult under
            // FILE_CHOOSER_RESULT_CODE.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            H5ViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // The accept type is ignored; images are always requested.
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Accept type and capture are both ignored.
            openFileChooser(uploadMsg);
        }

        @TargetApi(21)
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Stored before launching so onActivityResult can answer it.
            filePathCallback = valueCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                H5ViewActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // With no app to pick files, the callback is dropped and false tells the WebView
                // no chooser was shown.
                filePathCallback = null;
                return false;
            }
            return true;
        }
    }
}
