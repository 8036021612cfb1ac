/*
 * Drives one live group lesson through ClassRoomPresenter. onCreateView reads the period, lesson
 * and courseware path, adds the period's disk log adapter and asks the presenter to enter the
 * room. On success it loads the local whiteboard page, shows the student's diamonds, adds a
 * countdown if the class has not begun, starts the video engine and requests the classmate list.
 * The presenter reports back through the IClassRoomView callbacks. Hearing and seeing choices per
 * classmate are loaded from storage by small class and user, applied to the engine, and saved
 * again when changed. onDestroyView undoes the network listener, countdown, engine and logging.
 */
package com.kk.starclass.ui.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.ClassRoomEnterBean;
import com.kk.framework.model.GetVirtualStudentBean;
import com.kk.framework.model.StudentStreamsControlBean;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.http.presenter.ClassRoomPresenter;
import com.kk.starclass.http.presenter.IClassRoomView;
import com.kk.starclass.logger.DiskLogAdapter;
import com.kk.starclass.ui.widget.AudioVolumeView;
import com.kk.starclass.ui.widget.StreamsContorlView;
import com.kk.starclass.util.Setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The live group class: enters the period, joins its audio and video channel and shows the
 * downloaded whiteboard page. Before the class begins a countdown runs over it; the student's
 * diamonds and voice level show along the top, and the other students of the small class can be
 * heard and seen or not. Everything logged in class goes to the period's log file. Leaving the
 * class leaves the channel and destroys the engine.
 */
public class ClassroomFragment extends BaseFragment implements IClassRoomView {

    private ClassRoomPresenter classRoomPresenter;
    /**
     * Set from the presenter on room entry. It is null before that and after onDestroyView, and
     * applyStreamsControl checks for that.
     */
    private RtcEngine rtcEngine;
    private WebView whiteBoard;
    private TextView tvDiamonds;
    private AudioVolumeView audioVolumeView;
    private FrameLayout layoutStreams;
    private FrameLayout layoutCountDown;
    private FrameLayout layoutLocalVideo;
    private CountDownTimeView countDownTimeView;
    /**
     * Handed to the control view as its rows. It is rebuilt on each classmate answer.
     */
    private final List<StudentStreamsControlBean> streamsControlList = new ArrayList<>();
    // each classmate's choices, to the classmate's id in the channel
    private final Map<StudentStreamsControlBean, Integer> classmateIds = new HashMap<>();
    private int periodId;
    /**
     * Taken from the room entry answer and used as the storage key for the choices. It stays 0
     * until entry succeeds.
     */
    private int virtualClassId;
    private String xmlPath;

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.d("onJoinChannelSuccess " + channel + " " + uid);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // The engine reports 0 to 255 from its own thread.
            audioVolumeView.post(() -> audioVolumeView.setProgress(totalVolume * 100 / 255));
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classroom, container, false);
        whiteBoard = rootView.findViewById(R.id.webview);
        tvDiamonds = rootView.findViewById(R.id.tv_diamonds);
        audioVolumeView = rootView.findViewById(R.id.audio_volume);
        layoutStreams = rootView.findViewById(R.id.layout_streams);
        layoutCountDown = rootView.findViewById(R.id.layout_count_down);
        layoutLocalVideo = rootView.findViewById(R.id.layout_local_video);
        rootView.findViewById(R.id.img_streams).setOnClickListener(v -> showStreamsControl());
        Bundle bundle = getArguments();
        // The arguments must exist and carry periodId, lessonId and xmlpath. Missing ints read as
        // 0.
        periodId = bundle.getInt("periodId");
        xmlPath = bundle.getString("xmlpath");
        // Added before entering, so the entry's own log lines already land in the period's file.
        Logger.addLogAdapter(new DiskLogAdapter(periodId));
        classRoomPresenter = new ClassRoomPresenter(this, getActivity(), periodId, bundle.getInt("lessonId"));
        // Paired with the unregister in onDestroyView.
        classRoomPresenter.registerNetWorkState(getActivity());
        classRoomPresenter.enterClassRoom();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        classRoomPresenter.unregisterNetWorkState(getActivity());
        if (countDownTimeView != null) {
            countDownTimeView.destroy();
        }
        // The channel is left before the engine is destroyed. Nulling the field makes later choice
        // changes skip the engine.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        // The class log ends with the class; the framework's own logging goes on.
        Logger.clearLogAdapters();
        FrameWorkManager.initLog();
    }

    /**
     * The whiteboard page of the stored whiteboard package, given the period and the courseware.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWhiteBoard() {
        whiteBoard.getSettings().setJavaScriptEnabled(true);
        whiteBoard.getSettings().setAllowFileAccess(true);
        // The query is built by plain concatenation, so its values are not encoded. mode takes the
        // name of the current HTTP server setting.
        whiteBoard.loadUrl("file://" + StorageUtil.getInstance().getWhiteBoardPath() + "index.html?periodId=" + periodId
                + "&token=" + Setting.getInstance().getToken() + "&userId=" + Setting.getInstance().getUserID()
                + "&isStudent=1&xmlpath=" + xmlPath + "&p=2&mode=" + ServerConfig.HTTP_SERVER.getName());
    }

    @Override
    public void enterRoomSuccess(ClassRoomEnterBean bean) {
        Logger.d("enterRoomSuccess " + bean);
        // Kept before the classmate list is requested below, because the stored choices are looked
        // up by it.
        virtualClassId = bean.getData().getVirtualClassId();
        loadWhiteBoard();
        // Finds the logged-in student by id among all students. If the student is not found, the
        // diamonds text keeps its layout value.
        for (ClassRoomEnterBean.DataBean.StudentListBean student : bean.getData().getStudentList()) {
            if (student.getStudentId() == Setting.getInstance().getUserID()) {
                tvDiamonds.setText(String.valueOf(student.getDiamonds()));
            }
        }
        // A countdown appears only when the class has not begun and time remains. For example,
        // isClassBegin 0 with remainingTime 0 shows none.
        if (bean.getData().getIsClassBegin() == 0 && bean.getData().getRemainingTime() > 0) {
            countDownTimeView = new CountDownTimeView(getActivity(), bean.getData().getRemainingTime());
            countDownTimeView.setCountDownViewListener(new CountDownTimeView.CountDownViewListener() {
                @Override
                public void playLand() {
                }

                @Override
                public void playFinish() {
                    // When it finishes, the view releases itself and leaves the layout.
                    // onDestroyView destroys it too, in case the screen closes first.
                    countDownTimeView.destroy();
                    layoutCountDown.removeAllViews();
                }
            });
            layoutCountDown.addView(countDownTimeView);
        }
        // The current field is passed in and the returned engine replaces it. At the first entry
        // the field is still null.
        rtcEngine = classRoomPresenter.startAgoraEngine(bean, rtcEngine, rtcEventHandler);
        // The answer arrives in onStudentInfoListSuccess or onStudentInfoListFailure.
        classRoomPresenter.getStudentInfoList((int) Setting.getInstance().getUserID());
    }

    @Override
    public void enterRoomFailure(String code) {
        Logger.d("enterRoomFailure " + code);
        // the presenter has told every other failure already
        if (TextUtils.equals(code, "300105")) {
            Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUpLocalVideo(RtcEngine rtcEngine) {
        // The renderer view is placed in the layout and then bound as the local canvas. Hidden
        // mode crops the video to fill the view.
        SurfaceView localVideo = RtcEngine.CreateRendererView(getActivity());
        layoutLocalVideo.addView(localVideo);
        rtcEngine.setupLocalVideo(new VideoCanvas(localVideo, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    /**
     * The classmate is heard and seen on the engine as the student chose.
     */
    private void applyStreamsControl(StudentStreamsControlBean control) {
        // Nothing changes without the engine or a known classmate id.
        Integer uid = classmateIds.get(control);
        if (rtcEngine != null && uid != null) {
            // The mute flags are the inverse of the choices, so audio enabled false mutes that
            // classmate's audio.
            rtcEngine.muteRemoteAudioStream(uid, !control.isAudioEnable());
            rtcEngine.muteRemoteVideoStream(uid, !control.isVideoEnable());
        }
    }

    @Override
    public void onInitAgoraEngineError() {
        Logger.d("onInitAgoraEngineError");
    }

    /**
     * The other students, with the hearing and seeing choices stored for this small class.
     */
    @Override
    public void onStudentInfoListSuccess(GetVirtualStudentBean bean, int uid) {
        Logger.d("onStudentInfoListSuccess " + bean);
        // Both collections are rebuilt, so a repeated answer does not duplicate rows.
        streamsControlList.clear();
        classmateIds.clear();
        List<StudentStreamsControlBean> stored = StorageUtil.getInstance().getStreamControlList(virtualClassId, Setting.getInstance().getUserID());
        for (ClassRoomEnterBean.DataBean.StudentListBean student : bean.getData()) {
            // The student's own entry is left out.
            if (student.getStudentId() == uid) {
                continue;
            }
            StudentStreamsControlBean control = new StudentStreamsControlBean(student.getStudentName());
            // Stored choices are matched by name. With two stored entries of one name the later
            // wins, and without a match the control keeps its constructor defaults.
            if (stored != null) {
                for (StudentStreamsControlBean s : stored) {
                    if (s.getStudentName() != null && s.getStudentName().equals(student.getStudentName())) {
                        control = s;
                    }
                }
            }
            streamsControlList.add(control);
            // Keyed by the same object that is placed in the list.
            classmateIds.put(control, student.getStudentId());
            applyStreamsControl(control);
        }
    }

    @Override
    public void onStudentInfoListFailure() {
        Logger.d("onStudentInfoListFailure");
    }

    private void showStreamsControl() {
        // Cleared first, so a second tap replaces the panel instead of stacking another.
        layoutStreams.removeAllViews();
        layoutStreams.addView(new StreamsContorlView(getActivity(), streamsControlList, new StreamsContorlView.OnMsgCallBack() {
            @Override
            public void dismiss() {
                layoutStreams.removeAllViews();
            }

            @Override
            public void onChangeStreamsState(StudentStreamsControlBean studentBean, List<StudentStreamsControlBean> infoList) {
                // The whole list is saved under the small class and user each time, and then only
                // the changed classmate is applied.
                StorageUtil.getInstance().saveStreamControlList(virtualClassId, Setting.getInstance().getUserID(), infoList);
                applyStreamsControl(studentBean);
            }
        }));
    }
}
