package com.kk.starclass.ui.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.logger.Logger;
import com.kk.framework.model.ClassRoomEnterBean;
import com.kk.framework.model.GetVirtualStudentBean;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.http.presenter.ClassRoomPresenter;
import com.kk.starclass.http.presenter.IClassRoomView;
import com.kk.starclass.logger.DiskLogAdapter;
import com.kk.starclass.util.Setting;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The live group class: enters the period, joins its audio and video channel, loads the other
 * students and shows the downloaded whiteboard page. Everything said in class is logged to the
 * period's log file.
 */
public class ClassroomFragment extends BaseFragment implements IClassRoomView {

    private ClassRoomPresenter classRoomPresenter;
    private RtcEngine rtcEngine;
    private WebView whiteBoard;
    private int periodId;
    private String xmlPath;

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.d("onJoinChannelSuccess " + channel + " " + uid);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classroom, container, false);
        whiteBoard = rootView.findViewById(R.id.webview);
        Bundle bundle = getArguments();
        periodId = bundle.getInt("periodId");
        xmlPath = bundle.getString("xmlpath");
        Logger.addLogAdapter(new DiskLogAdapter(periodId));
        classRoomPresenter = new ClassRoomPresenter(this, getActivity(), periodId, bundle.getInt("lessonId"));
        classRoomPresenter.registerNetWorkState(getActivity());
        classRoomPresenter.enterClassRoom();
        return rootView;
    }

    /**
     * The whiteboard page of the stored whiteboard package, given the period and the courseware.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWhiteBoard() {
        whiteBoard.getSettings().setJavaScriptEnabled(true);
        whiteBoard.getSettings().setAllowFileAccess(true);
        whiteBoard.loadUrl("file://" + StorageUtil.getInstance().getWhiteBoardPath() + "index.html?periodId=" + periodId
                + "&token=" + Setting.getInstance().getToken() + "&userId=" + Setting.getInstance().getUserID()
                + "&isStudent=1&xmlpath=" + xmlPath + "&p=2&mode=" + ServerConfig.HTTP_SERVER.getName());
    }

    @Override
    public void enterRoomSuccess(ClassRoomEnterBean bean) {
        Logger.d("enterRoomSuccess " + bean);
        loadWhiteBoard();
        rtcEngine = classRoomPresenter.startAgoraEngine(bean, rtcEngine, rtcEventHandler);
        classRoomPresenter.getStudentInfoList((int) Setting.getInstance().getUserID());
    }

    @Override
    public void enterRoomFailure(String code) {
        Logger.d("enterRoomFailure " + code);
        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setUpLocalVideo(RtcEngine rtcEngine) {
    }

    @Override
    public void onInitAgoraEngineError() {
        Logger.d("onInitAgoraEngineError");
    }

    @Override
    public void onStudentInfoListSuccess(GetVirtualStudentBean bean, int uid) {
        Logger.d("onStudentInfoListSuccess " + bean);
    }

    @Override
    public void onStudentInfoListFailure() {
        Logger.d("onStudentInfoListFailure");
    }
}
