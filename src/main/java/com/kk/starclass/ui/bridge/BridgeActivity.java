/*
 * Splash entry screen. It first closes duplicate launches, then, unless the agree flag is stored,
 * shows a consent dialog whose agreement initializes the application. After a 160 ms delay the
 * handler slides the logo down and then plays the SVGA animation. When that animation finishes,
 * control goes to MainActivity, either directly when no login is stored or through refreshToken.
 * refreshToken opens MainActivity whether the server call succeeds or fails, and onDestroy drops
 * any handler messages still pending.
 */
package com.kk.starclass.ui.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.TokenBean;
import com.kk.framework.util.DateUtils;
import com.kk.framework.util.StorageUtil;
import com.kk.framework.util.Util;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.http.presenter.LoginPresenter;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.widget.ConcealRuleDialog;
import com.kk.starclass.util.Setting;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.text.ParseException;
import java.util.Date;

/**
 * APP入口页面
 */
public class BridgeActivity extends BaseActivity {
    private SVGAImageView svgaImgView;
    private ImageView imgLogo;
    private MyHandler myHandler = new MyHandler();
    private static final int MSG_LOGO_ANIM = 0;
    private static final int MSG_SVGA_ANIM = 1;
    private LoginPresenter loginPresenter = new LoginPresenter(null);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 页面被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (!isTaskRoot()) {
            //不是任务栈的根Activity时，若由桌面图标启动则直接关闭
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher-icon start (LAUNCHER category plus MAIN action) is closed here; any
            // other intent reaching a non-root instance goes on to show the splash.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        svgaImgView = findViewById(R.id.svga_img_view);
        imgLogo = findViewById(R.id.img_logo);

        // On first launch the flag is unset, so the dialog decides whether the app goes on at all.
        if (!StorageUtil.getInstance().readBoolean(StorageUtil.KEY_IS_AGREE)) {
            ConcealRuleDialog concealRuleDialog = new ConcealRuleDialog(this);
            concealRuleDialog.setAgreeListener(new ConcealRuleDialog.AgreeListener() {
                @Override
                public void onAgree() {
                    // On this path the application is initialized only after the user agrees; the
                    // stored-flag path below does not call init here.
                    MyApplication.init();
                    // Uses the same 160 ms delay as the already-agreed branch, so both paths start
                    // the logo animation the same way.
                    myHandler.sendEmptyMessageDelayed(MSG_LOGO_ANIM, 160);
                }

                @Override
                public void onDisAgree() {
                    // Declining closes the splash without opening any other screen.
                    finish();
                }
            }).show();
        } else {
            myHandler.sendEmptyMessageDelayed(MSG_LOGO_ANIM, 160);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so messages run on that thread. As an inner class it holds the activity, which is
     * why onDestroy removes both message types.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOGO_ANIM:
                    logoAnim();
                    break;
                case MSG_SVGA_ANIM:
                    svgaImgView.clearAnimation();
                    svgaImgView.setVisibility(View.VISIBLE);
                    svgaImgView.startAnimation();
                    svgaImgView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            svgaImgView.stopAnimation();
                            String token = Setting.getInstance().getToken();

                            // An empty token or a user id of 0 counts as logged out, so no refresh
                            // is attempted.
                            if (TextUtils.isEmpty(token) || Setting.getInstance().getUserID() == 0) {
                                Intent intent = new Intent(BridgeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // refreshToken performs its own navigation to MainActivity and its
                                // own finish.
                                refreshToken();
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the logo straight down by half the screen height, for example 960 px on a 1920 px
     * screen, over 840 ms at constant speed. Fill-after keeps the logo at its end position, and
     * the end callback starts the SVGA animation with no delay.
     */
    private void logoAnim() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, Util.getScreenHeight() / 2);
        animation.setDuration(840);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myHandler.sendEmptyMessage(MSG_SVGA_ANIM);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgLogo.startAnimation(animation);
    }

    /** 刷新用户id，token */
    public void refreshToken() {
        long startTime = Setting.getInstance().getTokenTime();
        try {
            // DateUtils.isToday can throw ParseException. The catch below only prints the stack
            // trace.
            boolean today = DateUtils.isToday(new Date(startTime), System.currentTimeMillis());
            if (today) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // The new time is saved before the request is sent, so a failed refresh still
                // counts as today's refresh and the next launch the same day skips the call.
                Setting.getInstance().saveTokenTime(System.currentTimeMillis());
                KKRetrofitClient.getInstance().obtainService(BookApiService.class).refreshToken(HttpRequestFormater.refreshToken())
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<TokenBean>() {
                            @Override
                            protected void onSuccess(TokenBean tokenBean) {
                                // New id and token are stored only when the response succeeded,
                                // the token is non-empty and the id is non-zero; otherwise the
                                // values already saved are kept.
                                if (tokenBean.isSuccess() && !TextUtils.isEmpty(tokenBean.getData().getToken()) && tokenBean.getData().getId() != 0) {
                                    Setting.getInstance().saveUserID(tokenBean.getData().getId());
                                    Setting.getInstance().saveToken(tokenBean.getData().getToken());
                                    Log.d("GZY", "{ id = " + tokenBean.getData().getId() + "}");
                                    //唯一的用户ID
                                    StatService.setUserId(MyApplication.getsInstance(), String.valueOf(tokenBean.getData().getId()));

                                }
                                // Navigation happens whether or not the new token was accepted.
                                Intent intent = new Intent(BridgeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            protected void onFailed(String errorCode, String errorMsg) {
                                // A failed refresh still opens MainActivity with the stored
                                // credentials unchanged.
                                Intent intent = new Intent(BridgeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeMessages(MSG_LOGO_ANIM);
        myHandler.removeMessages(MSG_SVGA_ANIM);
    }

    @Override
    public void finish() {
        // Several paths can call finish (the dialog, the SVGA callback and the refresh observer),
        // so a repeat call while already finishing is ignored.
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * Returns no fragment and container 0, because this screen shows only its own layout.
     */
    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public int getFragmentContainer() {
        return 0;
    }
}
