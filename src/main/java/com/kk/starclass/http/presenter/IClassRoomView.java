/*
 * Callbacks ClassRoomPresenter uses to report room entry, Agora engine setup and the virtual
 * class's student list to the classroom screen.
 */
package com.kk.starclass.http.presenter;

import com.kk.framework.model.ClassRoomEnterBean;
import com.kk.framework.model.GetVirtualStudentBean;

import io.agora.rtc.RtcEngine;

public interface IClassRoomView {
    void enterRoomSuccess(ClassRoomEnterBean bean);

    void enterRoomFailure(String code);

    void setUpLocalVideo(RtcEngine rtcEngine);

    void onInitAgoraEngineError();

    void onStudentInfoListSuccess(GetVirtualStudentBean bean,
                                  int uid);

    void onStudentInfoListFailure();
}
