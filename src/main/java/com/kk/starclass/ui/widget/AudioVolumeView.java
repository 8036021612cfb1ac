/*
 * Shows a live input level as two mirrored columns of eight bars, where a bar counts as raised
 * while its View is disabled. setProgress maps a level to how many bar pairs to raise at once,
 * then posts messages to an inner Handler that lowers the surplus bars one pair every 50 ms. Both
 * lists use the same index order, so index i on the left pairs with index i on the right. A bar
 * flips state at the start of a 300 ms fade, and the flip is skipped if the bar is already in that
 * state.
 */
package com.kk.starclass.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.kk.starclass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ： 音量测量
 */
public class AudioVolumeView extends PercentRelativeLayout {

    private Context context;

    public AudioVolumeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AudioVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AudioVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Created with no Looper argument, so it posts to the thread that constructs this view, and
     * all bar updates run on that thread.
     */
    private MyHandler myHandler = new MyHandler();
    private View viewLeft1;
    private View viewLeft2;
    private View viewLeft3;
    private View viewLeft4;
    private View viewLeft5;
    private View viewLeft6;
    private View viewLeft7;
    private View viewLeft8;
    private View viewRight1;
    private View viewRight2;
    private View viewRight3;
    private View viewRight4;
    private View viewRight5;
    private View viewRight6;
    private View viewRight7;
    private View viewRight8;
    /**
     * Both lists run top-down: index 0 holds bar 8 and index 7 holds bar 1, so raising starts at
     * index 7 and lowering starts at index 0. These initializers run before the constructor body
     * calls init(), so the lists exist when initView fills them.
     */
    private List<View> viewLeftList = new ArrayList<>();
    private List<View> viewRightList = new ArrayList<>();

    /**
     * 慢慢减少--静默时
     */
    private static final int TYPE_SLOW_DOWN = 100;

    /**
     * 慢慢减少--正在说话时
     */
    private static final int TYPE_SLOW_DOWN_SPEAKING = 101;


    /**
     * Inflates the bar layout with this view as parent, so the sixteen bars become its own
     * children and findViewById can resolve them.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_volume_view, this);
        initView();
    }

    private void initView() {
        viewLeft1 = findViewById(R.id.view_left_1);
        viewLeft2 = findViewById(R.id.view_left_2);
        viewLeft3 = findViewById(R.id.view_left_3);
        viewLeft4 = findViewById(R.id.view_left_4);
        viewLeft5 = findViewById(R.id.view_left_5);
        viewLeft6 = findViewById(R.id.view_left_6);
        viewLeft7 = findViewById(R.id.view_left_7);
        viewLeft8 = findViewById(R.id.view_left_8);


        viewRight1 = findViewById(R.id.view_right_1);
        viewRight2 = findViewById(R.id.view_right_2);
        viewRight3 = findViewById(R.id.view_right_3);
        viewRight4 = findViewById(R.id.view_right_4);
        viewRight5 = findViewById(R.id.view_right_5);
        viewRight6 = findViewById(R.id.view_right_6);
        viewRight7 = findViewById(R.id.view_right_7);
        viewRight8 = findViewById(R.id.view_right_8);

        viewLeftList.clear();
        viewLeftList.add(viewLeft8);
        viewLeftList.add(viewLeft7);
        viewLeftList.add(viewLeft6);
        viewLeftList.add(viewLeft5);
        viewLeftList.add(viewLeft4);
        viewLeftList.add(viewLeft3);
        viewLeftList.add(viewLeft2);
        viewLeftList.add(viewLeft1);


        viewRightList.clear();
        viewRightList.add(viewRight8);
        viewRightList.add(viewRight7);
        viewRightList.add(viewRight6);
        viewRightList.add(viewRight5);
        viewRightList.add(viewRight4);
        viewRightList.add(viewRight3);
        viewRightList.add(viewRight2);
        viewRightList.add(viewRight1);
    }

    /**
     * Thresholds 13, 26, 39, 52, 65, 78, 91 and 96 each raise one more pair, from index 7 down to
     * index 0, and the first threshold missed picks the slowDown index. For example, 40 passes 13,
     * 26 and 39, raising indices 7, 6 and 5, fails 52, and calls slowDown(4), which lowers any
     * raised bars at indices 0 to 4. Values 6 to 12 raise nothing and call slowDown(7).
     */
    public void setProgress(int progressRate) {
        // 0=<db<=5
        if (progressRate <= 5) {
            myHandler.sendEmptyMessage(TYPE_SLOW_DOWN);
            return;
        }

        // db>=13
        if (progressRate >= 13) {
            //显示第八根
            showDisEnableAnim(viewLeftList.get(7));
            showDisEnableAnim(viewRightList.get(7));
            // db>=26
            if (progressRate >= 26) {
                showDisEnableAnim(viewLeftList.get(6));
                showDisEnableAnim(viewRightList.get(6));

                // db>=39
                if (progressRate >= 39) {
                    showDisEnableAnim(viewLeftList.get(5));
                    showDisEnableAnim(viewRightList.get(5));
                    // db>=52
                    if (progressRate >= 52) {
                        showDisEnableAnim(viewLeftList.get(4));
                        showDisEnableAnim(viewRightList.get(4));
                        // db>=65
                        if (progressRate >= 65) {
                            showDisEnableAnim(viewLeftList.get(3));
                            showDisEnableAnim(viewRightList.get(3));
                            // db>=78
                            if (progressRate >= 78) {
                                showDisEnableAnim(viewLeftList.get(2));
                                showDisEnableAnim(viewRightList.get(2));
                                // db>=91
                                if (progressRate >= 91) {
                                    showDisEnableAnim(viewLeftList.get(1));
                                    showDisEnableAnim(viewRightList.get(1));

                                    if (progressRate >= 96) {
                                        showDisEnableAnim(viewLeftList.get(0));
                                        showDisEnableAnim(viewRightList.get(0));
                                    } else {
                                        slowDown(0);
                                    }
                                } else {
                                    slowDown(1);
                                }
                            } else {
                                slowDown(2);
                            }
                        } else {
                            slowDown(3);
                        }
                    } else {
                        slowDown(4);
                    }
                } else {
                    slowDown(5);
                }
            } else {
                slowDown(6);
            }
        } else {
            slowDown(7);
        }


        // A level above 5 cancels any pending full lowering, so speech after a quiet reading does
        // not keep dropping the bars just raised.
        myHandler.removeMessages(TYPE_SLOW_DOWN);
    }


    /**
     * Replaces any pending speaking message, so only one lowering chain runs and it uses the
     * latest baseIndex.
     */
    private void slowDown(int baseIndex) {
        myHandler.removeMessages(TYPE_SLOW_DOWN_SPEAKING);
        Message message = new Message();
        message.what = TYPE_SLOW_DOWN_SPEAKING;
        message.arg1 = baseIndex;
        myHandler.sendMessage(message);
    }


    /**
     * Reposted by the handler after each lowered pair, which spaces the drops 50 ms apart until no
     * raised bar remains at or below baseIndex.
     */
    private void slowDownDelayed(int baseIndex) {
        myHandler.removeMessages(TYPE_SLOW_DOWN_SPEAKING);
        Message message = new Message();
        message.what = TYPE_SLOW_DOWN_SPEAKING;
        message.arg1 = baseIndex;
        myHandler.sendMessageDelayed(message, 50);
    }


    /**
     * The enabled check stops repeated calls from restarting the fade on a bar that is already
     * raised.
     */
    private void showDisEnableAnim(final View view) {
        if (!view.isEnabled()) {
            return;
        }

        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The state flips when the fade starts, not when it ends, so a call made during
                // the 300 ms fade already sees the new state and returns early.
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void showEnableAnim(final View view) {
        if (view.isEnabled()) {
            return;
        }

        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }


    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Lowers the first raised pair found from index 0 and reposts itself after 50 ms,
                // and the chain stops once the loop finds no raised bar. Three raised pairs take
                // three steps, about 150 ms, to clear.
                case TYPE_SLOW_DOWN: {
                    for (View view : viewLeftList) {
                        if (!view.isEnabled()) {
                            showEnableAnim(viewRightList.get(viewLeftList.indexOf(view)));
                            showEnableAnim(view);
                            myHandler.sendEmptyMessageDelayed(TYPE_SLOW_DOWN, 50);
                            return;
                        }
                    }
                    break;
                }

                case TYPE_SLOW_DOWN_SPEAKING: {
                    int baseIndex = msg.arg1;
                    for (View view : viewLeftList) {
                        // Only raised bars at or below baseIndex are lowered, because the bars
                        // above it are the ones setProgress raised for the current level. With
                        // baseIndex 4 and indices 0 to 6 raised, indices 0 to 4 drop one pair per
                        // 50 ms while 5 and 6 stay.
                        if (view.isEnabled() || viewLeftList.indexOf(view) > baseIndex) {
                            continue;
                        }
                        showEnableAnim(viewRightList.get(viewLeftList.indexOf(view)));
                        showEnableAnim(view);
                        slowDownDelayed(baseIndex);
                        return;
                    }
                    break;
                }

                default:
            }
        }
    }


}
