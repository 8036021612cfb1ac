/*
 * Class-start countdown layout made of a static background image, a TimeTextView and four SVGA
 * layers. init starts a looping background, plays a one-shot fly-in that hands over to a looping
 * float, and sends the first countdown tick at once. Each tick takes 1000 ms off time and shows
 * the result through getGapTime. At zero it shows 00:00, calls playLand a second later and sends
 * FLAG_OUT, which hides the countdown and plays the fly-out whose repeat reports playFinish.
 * destroy stops every animation and clears the handler, which all of these steps share.
 */
package com.kk.starclass.ui.classroom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kk.framework.util.ResourceUtil;
import com.kk.starclass.R;
import com.kk.starclass.util.TimeTextView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 上课倒计时布局
 */

public class CountDownTimeView extends RelativeLayout {
    private Context context;


    /**
     * 背景
     */
    private ImageView imgBg;

    /**
     * 闹钟
     */
    private ImageView imgClock;

    /**
     * 上课时间
     */
    private TimeTextView tvTime;
    /**
     * 倒计时布局
     */
    private FrameLayout layoutCountDown;


    /**
     * 上课倒计时-背景
     */
    private SVGAImageView backgroundImageView;
    /**
     * 上课倒计时-入场动画播放完成后飘浮动画
     */
    private SVGAImageView floatImageView;
    /**
     * 上课倒计时-入场动画
     */
    private SVGAImageView flyInImageView;
    /**
     * 上课倒计时-退场动画
     */
    private SVGAImageView flyOutImageView;

    private CountDownViewListener listener;

    /**
     * Remaining milliseconds. Only the (Context, long) constructor sets it before init, so the XML
     * constructors start from 0 unless setTime is called before the first tick runs.
     */
    private long time;

    private int count = 1;

    private MyHandler myHandler = new MyHandler();

    /**
     * The first tick is queued inside init and handled after the constructor returns, so a time
     * set in between is the one counted down.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_KEEP_TIME:
                    // The value is reduced before it is shown, so the starting value never
                    // appears. For example, 3000 displays 00:02, then 00:01, then 00:00 and ends.
                    // A start of 0 goes to -1000 and ends on the first tick.
                    time = time - 1000;
                    if (time <= 0) {
                        tvTime.setText(getGapTime(0));
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.playLand();
                            }
                        }, 1000);
                        // Drops any queued tick so that only the end sequence remains after zero.
                        myHandler.removeMessages(FLAG_KEEP_TIME);
                        myHandler.sendEmptyMessageDelayed(FLAG_OUT, 1000);
                        return;
                    }
                    tvTime.setText(getGapTime(time));
                    // Removing before re-sending keeps at most one tick pending, so the count
                    // never speeds up.
                    myHandler.removeMessages(FLAG_KEEP_TIME);
                    myHandler.sendEmptyMessageDelayed(FLAG_KEEP_TIME, 1000);
                    break;
                case FLAG_OUT:
                    //播放上课成功之后的退场动画
                    layoutCountDown.setVisibility(GONE);
                    myHandler.removeMessages(FLAG_KEEP_TIME);
                    playFlyOutAnimation();
                    break;
                default:
                    break;

            }
        }
    }

    public CountDownTimeView(Context context, long time) {
        super(context);
        this.context = context;
        this.time = time;
        init();
    }

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 上课顺利颐恒写字板飞入成功事件监听器
     */
    public void setCountDownViewListener(CountDownViewListener countDownViewListener) {
        this.listener = countDownViewListener;
    }

    public interface CountDownViewListener {
        /**
         * 上课顺利颐恒写字板飞入成功事件
         */
        void playLand();

        /**
         * 播放完成
         */
        void playFinish();
    }


    private void init() {
        LayoutInflater.from(context).inflate(R.layout.layout_count_down_time, this);
        layoutCountDown = findViewById(R.id.layout_count_down);
        imgBg = findViewById(R.id.img_bg);
        imgClock = findViewById(R.id.img_clock);
        backgroundImageView = findViewById(R.id.image_count_down_bg_svga);
        floatImageView = findViewById(R.id.image_count_down_float_svga);
        flyInImageView = findViewById(R.id.image_count_down_fly_in_svga);
        flyOutImageView = findViewById(R.id.image_count_down_fly_out_svga);
        tvTime = findViewById(R.id.tv_time);

        Glide.with(context).load(ResourceUtil.getDrawable(R.drawable.image_classroom_count_down_time)).into(imgBg);

        //上课倒计时-背景动画
        backgroundImageView.setLoops(-1);
        layoutCountDown.setVisibility(VISIBLE);
        backgroundImageView.startAnimation();
        backgroundImageView.setVisibility(VISIBLE);
        backgroundImageView.setClearsAfterStop(false);

        //播放入场动画，同时开始倒计时
        flyInImageView.setLoops(1);
        // The countdown starts together with the fly-in animation and does not wait for it to
        // finish.
        myHandler.sendEmptyMessage(FLAG_KEEP_TIME);
        flyInImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // When the one-shot fly-in ends, the looping float animation takes its place.
                playFloatAnimation();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        flyInImageView.startAnimation();
        flyInImageView.setVisibility(VISIBLE);
        flyInImageView.setClearsAfterStop(true);
    }


    /**
     * 播放退场动画
     */
    public void playFlyOutAnimation() {
        floatImageView.setVisibility(GONE);
        // playFinish is tied to onRepeat, not onFinished, so it fires when the two-loop fly-out
        // repeats rather than when it stops.
        flyOutImageView.setLoops(2);
        flyOutImageView.setFillMode(SVGAImageView.FillMode.Backward);
        flyOutImageView.setClearsAfterStop(false);
        flyOutImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                if (null != listener) {
                    listener.playFinish();
                }
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
        flyOutImageView.setVisibility(VISIBLE);
        flyOutImageView.startAnimation();
    }

    private void playFloatAnimation() {
        // The fly-in layer is hidden so that only the float layer shows from here on.
        flyInImageView.setVisibility(GONE);
        flyInImageView.clearAnimation();
        floatImageView.setLoops(-1);
        floatImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        floatImageView.startAnimation();
        floatImageView.setVisibility(VISIBLE);
        floatImageView.setClearsAfterStop(false);

    }

    /**
     * These are final fields with constant initializers, which is what lets them serve as switch
     * case labels in MyHandler.
     */
    private final int FLAG_KEEP_TIME = 2;
    private final int FLAG_OUT = 3;


    /**
     * 转换成小时，分钟，秒
     */
    public String getGapTime(long ms) {
        // Splits the milliseconds into whole hours, minutes and seconds. For example, 3,725,000 ms
        // gives h=1, m=2, s=5 and shows "1:02:05", and 65,000 ms shows "01:05". Minutes and
        // seconds are padded to two digits, hours are not, and the hour part appears only when it
        // is non-zero.
        final long h = ms / (1000 * 60 * 60);
        final long m = (ms - h * 60 * 60 * 1000) / (1000 * 60);
        final long s = (ms - h * 60 * 60 * 1000 - m * 60 * 1000) / 1000;
        String strMin = "";
        String strSec = "";
        String display = "";

        if (h == 0) {
            // 分钟
            if (m < 10) {
                strMin = "0" + m;
            } else {
                strMin = "" + m;
            }
            // 秒
            if (s < 10) {
                strSec = "0" + s;
                display = strMin + ":" + strSec;
            } else {
                strSec = "" + s;
                display = strMin + ":" + strSec;
            }
        } else {
            // 小时和分钟
            if (m < 10) {
                strMin = h + ":" + "0" + m;
            } else {
                strMin = h + ":" + m;
            }

            // 秒
            if (s < 10) {
                strSec = "0" + s;
                display = strMin + ":" + strSec;
            } else {
                strSec = "" + s;
                display = strMin + ":" + strSec;
            }

        }

        return display;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 页面销毁时调用
     */
    public void destroy() {
        // Each field is set to null after it is stopped, so a second call skips the parts already
        // released.
        if (null != backgroundImageView) {
            backgroundImageView.stopAnimation(true);
            backgroundImageView.clearAnimation();
            backgroundImageView = null;
        }
        if (null != floatImageView) {
            floatImageView.stopAnimation(true);
            floatImageView.clearAnimation();
            floatImageView = null;
        }
        if (null != flyInImageView) {
            flyInImageView.stopAnimation(true);
            flyInImageView.clearAnimation();
            flyInImageView = null;
        }
        if (null != flyOutImageView) {
            flyOutImageView.stopAnimation(true);
            flyOutImageView.clearAnimation();
            flyOutImageView = null;
        }
        if (null != myHandler) {
            // The null token removes every pending tick, FLAG_OUT message and the delayed playLand
            // runnable, so no callback reaches the listener after destruction.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        context = null;
    }
}
