/*
 * Runs a 1v1 lesson for a student. On create it loads the whiteboard web page with the period,
 * teacher, student and login as query parameters, reports the entry to the server and wires the
 * record button to a ScreenRecorder. Activity results, permission results and destroy are
 * forwarded to the recorder, which carries the recording flow. Back is intercepted, and only the
 * dialog's confirm button reports leaving and finishes. Both server calls only log their outcome.
 */
package com.kk.starclass.mile.classroom.onetreatone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.kk.framework.logger.Logger;
import com.kk.framework.mile.http.HttpModel;
import com.kk.framework.mile.model.BaseBean;
import com.kk.framework.util.DeviceUtils;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.mile.classroom.record.ScreenRecorder;
import com.kk.starclass.mile.http.HttpRequestFormer;
import com.kk.starclass.mile.http.KKTalkeeHttpApi;
import com.kk.starclass.mile.http.KKTalkeeHttpCallback;
import com.kk.starclass.mile.http.ServerConfig;
import com.kk.starclass.ui.widget.ExitDialog;
import com.kk.starclass.ui.widget.RecordShareOptionDialog;
import com.kk.starclass.util.DeviceInfo;
import com.kk.starclass.util.Setting;

import retrofit2.Response;

/**
 * The 1v1 class: tells the server the student entered, shows the 1v1 whiteboard page of the period
 * and, after a confirmed back, tells the server the student left. The record button records the
 * screen; stopping it offers the recording to save or share.
 */
public class GeneralAttendClassActivity extends BaseActivity {

    // 进出教室方式：1 正常进入/退出
    private static final int ENTER_TYPE_NORMAL = 1;
    // 角色：学生
    private static final int ROLE_TYPE_STUDENT = 2;

    /**
     * Read once from the intent, 0 when the extra is missing; it is reused for the leave report
     * and the recording dialog.
     */
    private int periodId;
    private ScreenRecorder screenRecorder;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_to_one);
        periodId = getIntent().getIntExtra("periodId", 0);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Each value goes through Uri.Builder, so names with spaces or non-ASCII characters are
        // encoded. Missing int extras become 0.
        webView.loadUrl(Uri.parse(ServerConfig.URL_1V1_WB.value()).buildUpon()
                .appendQueryParameter("periodId", String.valueOf(periodId))
                .appendQueryParameter("teacherId", String.valueOf(getIntent().getIntExtra("teacherId", 0)))
                .appendQueryParameter("teacherName", getIntent().getStringExtra("teacherName"))
                .appendQueryParameter("studentName", getIntent().getStringExtra("studentName"))
                .appendQueryParameter("awardStar", String.valueOf(getIntent().getIntExtra("awardStar", 0)))
                .appendQueryParameter("userId", String.valueOf(Setting.getInstance().getUserID()))
                .appendQueryParameter("token", Setting.getInstance().getToken())
                .build().toString());
        // The entry report is sent without waiting for the page, and its answer is only logged, so
        // a failed report does not stop the class.
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.enterClass(this, periodId, DeviceUtils.getMacid(this),
                ENTER_TYPE_NORMAL, ROLE_TYPE_STUDENT, DeviceInfo.getAndroidVersion()), logCallback("enterClass"));
        // Created before the click listener and the forwarded callbacks below use it, so they rely
        // on it being set here.
        screenRecorder = new ScreenRecorder(this);
        findViewById(R.id.img_record).setOnClickListener(v -> {
            // One button toggles. While recording, a tap stops and hands the file path to the save
            // and share dialog. Otherwise it asks for permission, and the answer comes back
            // through the two result callbacks below.
            if (screenRecorder.isRecording()) {
                screenRecorder.stop();
                new RecordShareOptionDialog(this, screenRecorder.getOutputFilePath(), periodId).show();
            } else {
                screenRecorder.requestPermission();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, so the recorder sees all request codes.
        screenRecorder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        screenRecorder.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called whatever the recording state.
        screenRecorder.destroy();
    }

    /**
     * Both branches only write the request name with the tag code or the error code to the log, so
     * a failed leave logs "leaveClass failed" followed by its code.
     */
    private KKTalkeeHttpCallback<BaseBean> logCallback(final String request) {
        return new KKTalkeeHttpCallback<BaseBean>(BaseBean.class) {
            @Override
            protected void onHttpSuccess(Response<HttpModel> response, BaseBean bean) {
                Logger.d(request + " " + bean.getTagCode());
            }

            @Override
            protected void onHttpFailure(Throwable throwable, int errorCode) {
                Logger.d(request + " failed " + errorCode);
            }
        };
    }

    /**
     * Back never closes the screen directly. The left button confirms, and the right only
     * dismisses.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setContentText("确认退出课堂吗？");
        exitDialog.setLeftText("确定");
        exitDialog.setLeftTextColor(Color.parseColor("#FF713F"));
        exitDialog.setRightText("取消");
        exitDialog.setRightTextColor(Color.parseColor("#B0B0B0"));
        exitDialog.showRightButton(true);
        exitDialog.setRightClickListener(ExitDialog::dismiss);
        exitDialog.setLeftClickListener(dialog -> {
            dialog.dismiss();
            // The leave report carries the same entry type, role and device details as the entry.
            // finish runs right away without waiting for the answer.
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.leaveClass(this, periodId, DeviceUtils.getMacid(this),
                    ENTER_TYPE_NORMAL, ROLE_TYPE_STUDENT, DeviceInfo.getAndroidVersion()), logCallback("leaveClass"));
            finish();
        });
        exitDialog.show();
    }

    /**
     * No container and no fragment, because the layout is set directly in onCreate.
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
