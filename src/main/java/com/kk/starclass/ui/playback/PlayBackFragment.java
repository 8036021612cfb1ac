/*
 * Replays a lesson by driving a teacher video player and a whiteboard page in a WebView on one
 * shared timeline that starts at the teacher's start time. The presenter loads the page with a
 * JsObject bridge. When the page sends its completed command, the first video slice is set up and
 * started. Player progress callbacks then map slice positions onto the lesson timeline, update the
 * time labels and seek bar, and send skip and pause commands back to the page as JavaScript. The
 * click, seek and progress paths share nowTime, isPlaying and isTouchSeek, and a nowTime of 0
 * means playback has not been aligned yet.
 */
package com.kk.starclass.ui.playback;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.model.CommonMessageVO;
import com.kk.framework.model.PlayBackPauseJsBean;
import com.kk.framework.model.PlayBackSkipJsBean;
import com.kk.framework.model.TimestampTypeAdapter;
import com.kk.framework.view.EmptyControlVideo;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.presenter.IPlayBackView;
import com.kk.starclass.http.presenter.PlayBackPresenter;
import com.kk.starclass.util.Util;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.security.Timestamp;

public class PlayBackFragment extends BaseFragment implements View.OnClickListener, IPlayBackView, GSYVideoProgressListener {

    /**
     * Command codes exchanged with the whiteboard page: the first arrives through JsObject, and
     * the other two are sent by setPlayBackSkipToStamp and setPlayBackPaused.
     */
    private static final String PLAY_BACK_COMPLETED_TAG = "30090001";
    private static final String PLAY_BACK_SKIP_TO_STAMP_TAG = "30090002";
    private static final String PLAY_BACK_PAUSED_TAG = "30090003";
    private static final int MSG_HIDE_HEADER = 999;

    private View rootView;
    private PercentRelativeLayout layoutHeader;
    private PercentRelativeLayout layoutContent;
    private WebView webview;
    private EmptyControlVideo teacherPlayer;
    private TextView textTeacherName;
    private TextView textName;
    private ImageView imgControl;
    private TextView tvNowPlayTime;
    private SeekBar seekBar;
    private TextView tvAllPlayTime;
    private ImageView imageBack;
    private LinearLayout layoutBottom;
    private AlreadyStudyListBean.DataBean.EntriesBean entriesBean;
    private AlreadyStudyListBean.DataBean.EntriesBean.VedioListBean nowPlayVedioListBean;
    private PlayBackPresenter playBackPresenter = new PlayBackPresenter(this);
    /**
     * Lesson length: first teacherEndTime minus teacherStartTime, and possibly cut in onProgress
     * to the end of the loaded slice. It is compared directly with player positions, so it shares
     * their unit.
     */
    private long allDuration = 0l;
    /**
     * Position on the lesson timeline. A value of 0 means not yet aligned, which makes the next
     * onProgress seek the player and whiteboard to the lesson start and makes the next control
     * click reload the page.
     */
    private long nowTime = 0l;
    private boolean isPlaying = false;
    private long seekTime = 0l;
    /**
     * Set while the user drags the seek bar so that onProgress does not overwrite the dragged
     * position.
     */
    private boolean isTouchSeek = false;
    private ControlHandler controlHandler = new ControlHandler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_back, container, false);
        // Must be read before init, since both the simulated click in initView and initData use
        // it.
        entriesBean = (AlreadyStudyListBean.DataBean.EntriesBean) getArguments().getSerializable("EntriesBean");
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's shared media player first, then the player view itself.
        teacherPlayer.getGSYVideoManager().releaseMediaPlayer();
        teacherPlayer.release();
    }


    private void init() {
        initView();
        initData();
    }

    //初始化View
    private void initView() {
        layoutHeader = rootView.findViewById(R.id.layout_header);
        layoutContent = rootView.findViewById(R.id.layout_content);
        webview = rootView.findViewById(R.id.webview);
        teacherPlayer = rootView.findViewById(R.id.layout_teacher_container);
        textTeacherName = rootView.findViewById(R.id.text_teacher_name);
        textName = rootView.findViewById(R.id.text_name);
        imgControl = rootView.findViewById(R.id.img_control);
        tvNowPlayTime = rootView.findViewById(R.id.tv_now_play_time);
        seekBar = rootView.findViewById(R.id.seek_bar);
        tvAllPlayTime = rootView.findViewById(R.id.tv_all_play_time);
        imageBack = rootView.findViewById(R.id.image_back);
        layoutBottom = rootView.findViewById(R.id.layout_bottom);

        imageBack.setOnClickListener(this);
        imgControl.setOnClickListener(this);
        layoutBottom.setOnClickListener(this);
        layoutContent.setOnClickListener(this);
        layoutHeader.setOnClickListener(this);
        // The simulated click runs the nowTime == 0 branch of onClick: it loads the whiteboard
        // page, disables the button until progress arrives, and switches to the pause icon with
        // isPlaying true.
        imgControl.performClick();
    }

    //初始化数据
    private void initData() {
        allDuration = entriesBean.getTeacherEndTime() - entriesBean.getTeacherStartTime();
        textTeacherName.setText(entriesBean.getTeacherName());
        textName.setText(entriesBean.getLessonNameEn());
        // Only the first slice of the video list is played. With an empty list nothing is set up
        // and only a toast is shown.
        if (entriesBean.getVedioList().size() >= 1) {
            //默认获取第一个资源
            this.nowPlayVedioListBean = entriesBean.getVedioList().get(0);
            tvAllPlayTime.setText(Util.stringForTime(allDuration));
            tvNowPlayTime.setText(Util.stringForTime(0));
            layoutHeader.setVisibility(View.VISIBLE);
            // The header starts visible and ControlHandler hides it after five seconds.
            controlHandler.sendEmptyMessageDelayed(MSG_HIDE_HEADER, 5000);
            teacherPlayer.setGSYVideoProgressListener(this);
            playBackPresenter.setWebStyle(getActivity(), webview, getArguments().getString("xmlpath"), entriesBean, new JsObject(getActivity()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The bar is treated as 0 to 100, so progress is a percentage of allDuration:
                    // 25 of 600000 gives 150000. The int progress is widened to long before the
                    // multiply.
                    long nowTime = progress * allDuration / 100;
                    tvNowPlayTime.setText(Util.stringForTime(nowTime));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isTouchSeek = true;
                    long nowTime = seekBar.getProgress() * allDuration / 100;
                    tvNowPlayTime.setText(Util.stringForTime(nowTime));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isTouchSeek = false;
                    long nowTime = seekBar.getProgress() * allDuration / 100;
                    tvNowPlayTime.setText(Util.stringForTime(nowTime));
                    PlayBackFragment.this.nowTime = nowTime;
                    // Converts lesson time to a position inside the slice: with teacher start
                    // 3000, slice start 1000 and nowTime 300000, the player seeks to 302000.
                    teacherPlayer.seekTo(entriesBean.getTeacherStartTime() + nowTime - nowPlayVedioListBean.getSliceStartTime());
                    seekBar.setProgress(seekBar.getProgress());
                    // The whiteboard gets the absolute time, and setPlayBackSkipToStamp subtracts
                    // the teacher start again, so it receives nowTime. The pause state is resent
                    // so the page matches the player after the skip. A drop at progress 0 leaves
                    // nowTime at 0, so the next progress callback realigns as it does at start.
                    setPlayBackSkipToStamp((nowTime + entriesBean.getTeacherStartTime()));
                    setPlayBackPaused(!isPlaying);
                }
            });
        } else Toast.makeText(getActivity(), "缺少视频资源", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                Util.showNotifyDialog(getActivity(), "", "确认退出回放吗？", (dialog, which) ->
                        getActivity().finish(), (dialog, which) -> dialog.dismiss(), true);
                break;
            case R.id.img_control:

                // At 0 (at startup or after the end), the click reloads the whiteboard instead of
                // toggling the player. The player only starts once the page reports completed, and
                // onProgress re-enables the button.
                if (nowTime == 0) {
                    imgControl.setEnabled(false);
                    playBackPresenter.setWebStyle(getActivity(), webview, getArguments().getString("xmlpath"), entriesBean, new JsObject(getActivity()));
                    if (isPlaying) {
                        isPlaying = false;
                        imgControl.setImageResource(R.drawable.icon_playback_play);
                    } else {
                        isPlaying = true;
                        imgControl.setImageResource(R.drawable.icon_playback_pause);
                    }
                } else {
                    // Once aligned, the click toggles the player and tells the whiteboard the same
                    // paused or playing state.
                    if (isPlaying) {
                        isPlaying = false;
                        imgControl.setImageResource(R.drawable.icon_playback_play);
                        teacherPlayer.onVideoPause();
                        setPlayBackPaused(true);
                    } else {
                        isPlaying = true;
                        imgControl.setImageResource(R.drawable.icon_playback_pause);
                        teacherPlayer.clickStart();
                        setPlayBackPaused(false);
                    }
                }
                break;
            case R.id.layout_header:
                layoutHeader.setVisibility(View.GONE);
                // Cancels the pending auto-hide, since the header is already gone.
                controlHandler.removeMessages(MSG_HIDE_HEADER);
                break;
            case R.id.layout_content:
                layoutHeader.setVisibility(View.VISIBLE);
                // Removing first means only the latest tap's five-second timer is pending.
                controlHandler.removeMessages(MSG_HIDE_HEADER);
                controlHandler.sendEmptyMessageDelayed(MSG_HIDE_HEADER, 5000);
                break;
        }
    }


    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        // Ignored during a drag; onStopTrackingTouch applies the new position when the drag ends.
        if (isTouchSeek) return;
        // Lesson position is sliceStart + currentPosition - teacherStart, and anything within 1000
        // of allDuration counts as finished. The player is then paused, nowTime is reset to 0 so
        // the next click restarts from a page reload, and the whiteboard skips to periodStartTime
        // relative to the teacher start.
        if ((nowPlayVedioListBean.getSliceStartTime() + currentPosition - entriesBean.getTeacherStartTime()) >= (allDuration - 1000)) {
            nowTime = 0;
            isPlaying = false;
            imgControl.setEnabled(true);
            teacherPlayer.onVideoPause();
            tvNowPlayTime.setText(Util.stringForTime(allDuration));
            imgControl.setImageResource(R.drawable.icon_playback_play);
            setPlayBackSkipToStamp(entriesBean.getPeriodStartTime());
        } else {
            if (nowTime == 0) {
                // First callback after start. If the slice is shorter than the lesson, a slice
                // beginning after the teacher start cannot cover it and the screen closes.
                // Otherwise allDuration is cut to where the slice ends: slice start 1000, duration
                // 400000 and teacher start 3000 give 398000.
                if (allDuration > duration) {
                    if (nowPlayVedioListBean.getSliceStartTime() > entriesBean.getTeacherStartTime()) {
                        teacherPlayer.onVideoPause();
                        setPlayBackPaused(true);
                        Toast.makeText(getActivity(), "缺少视频资源", Toast.LENGTH_LONG).show();
                        getActivity().finish();
                        return;
                    }
                    allDuration = nowPlayVedioListBean.getSliceStartTime() + duration - entriesBean.getTeacherStartTime();
                    tvAllPlayTime.setText(Util.stringForTime(allDuration));
                }
                // When the slice begins at or before the teacher start, the player seeks forward
                // to the teacher start and nowTime becomes 1, a nonzero marker that ends this
                // branch. Otherwise the current position is kept and the whiteboard jumps to the
                // slice start.
                if (entriesBean.getTeacherStartTime() >= nowPlayVedioListBean.getSliceStartTime()) {
                    teacherPlayer.seekTo(entriesBean.getTeacherStartTime() - nowPlayVedioListBean.getSliceStartTime());
                    nowTime = 1;
                    setPlayBackSkipToStamp(entriesBean.getTeacherStartTime());
                    setPlayBackPaused(false);
                } else {
                    nowTime = currentPosition;
                    setPlayBackSkipToStamp(nowPlayVedioListBean.getSliceStartTime());
                    setPlayBackPaused(false);
                }
                imgControl.setEnabled(true);
            } else {
                // The +1 keeps nowTime nonzero at lesson position 0 so this path stays out of the
                // alignment branch: slice start 1000, position 2000 and teacher start 3000 give 1.
                // The bar is then nowTime*100/allDuration, so 150001 of 600000 gives 25.
                nowTime = nowPlayVedioListBean.getSliceStartTime() + currentPosition - entriesBean.getTeacherStartTime() + 1;
                tvNowPlayTime.setText(Util.stringForTime(nowTime));
                // The animated setProgress overload exists only from Android N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBar.setProgress((int) ((nowTime * 100) / allDuration), true);
                } else {
                    seekBar.setProgress((int) ((nowTime * 100) / allDuration));
                }
            }
        }
    }

    private void setPlayBackSkipToStamp(long timeStamp) {
        PlayBackSkipJsBean playBackJsBean = new PlayBackSkipJsBean();
        playBackJsBean.setCmd(PLAY_BACK_SKIP_TO_STAMP_TAG);
        // Timestamps are sent relative to teacherStartTime, so callers pass absolute times.
        playBackJsBean.getPayload().setTimeStamp(timeStamp - entriesBean.getTeacherStartTime());
        // The Gson output is embedded as a single-quoted string argument to the page's
        // sendCmdMsgInfo and run through loadUrl.
        String json = "javascript:window.sendCmdMsgInfo(" + "'" + (new Gson().toJson(playBackJsBean)) + "'" + ")";
        Logger.d("跳转白板到 ->" + playBackJsBean.toString());
        webview.loadUrl(json);
    }

    private void setPlayBackPaused(boolean isPaused) {
        PlayBackPauseJsBean playBackPauseJsBean = new PlayBackPauseJsBean();
        playBackPauseJsBean.setCmd(PLAY_BACK_PAUSED_TAG);
        // Paused is encoded as 1 and playing as 0.
        playBackPauseJsBean.getPayload().setPaused(isPaused ? 1 : 0);
        String json = "javascript:window.sendCmdMsgInfo(" + "'" + (new Gson().toJson(playBackPauseJsBean)) + "'" + ")";
        Logger.d(" 控制白板 ->" + (isPaused ? "暂停" : "播放"));
        webview.loadUrl(json);
    }

    /**
     * Bridge object the page calls back into; the presenter receives a new instance each time it
     * loads the page.
     */
    public class JsObject {
        private Context context;

        public JsObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void receiveCmdMsgInfo(final String message) {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the UI thread before it touches views and the player.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonMessageVO messageVO = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(message, CommonMessageVO.class);
                    Logger.d("messageVO.getCmd() = " + messageVO.getCmd());
                    // Only the completed command is acted on; others are just logged. On it, the
                    // first slice is set up from its file name and started, which leads to the
                    // onProgress callbacks.
                    if (TextUtils.equals(messageVO.getCmd(), PLAY_BACK_COMPLETED_TAG)) {
                        Logger.d("PLAY_BACK_COMPLETED_TAG");
                        if (null != nowPlayVedioListBean) {
                            setPlayBackPaused(false);
                            teacherPlayer.setUp(Util.getAliYunPath(nowPlayVedioListBean.getFileName()), true, "");
                            teacherPlayer.startPlayLogic();
                        }
                    }
                }
            });
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the fragment. Only MSG_HIDE_HEADER does anything.
     */
    public class ControlHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_HEADER:
                    layoutHeader.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

}
