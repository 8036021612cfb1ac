/*
 * Drives a classroom session: it requests room entry for the period, starts an Agora RtcEngine
 * from the entry response, loads the virtual class's student list, and watches connectivity to
 * warn the user. enterClassRoom must succeed before getStudentInfoList, because the virtual class
 * ID it stores is what the student request sends. registerNetWorkState installs a callback whose
 * loss events post a message to myHandler, which shows the dialog; unregisterNetWorkState undoes
 * this. Results go to the IClassRoomView given to the constructor.
 */
package com.kk.starclass.http.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.ClassRoomEnterBean;
import com.kk.framework.model.GetVirtualStudentBean;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.StorageUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.starclass.MyApplication;
import com.kk.starclass.R;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.util.Setting;
import com.kk.starclass.util.Util;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class ClassRoomPresenter {
    /**
     * Set only by a successful enterClassRoom and read by getStudentInfoList; it stays 0 until
     * then.
     */
    private int virtualClassId;
    private IClassRoomView iClassRoomView;
    /**
     * Context the handler uses to build the network dialog; registerNetWorkState and
     * unregisterNetWorkState take their own Context argument instead.
     */
    private Context context;
    private AlertDialog netWorkDialog;
    private int periodId;
    private int lessonId;
    //请输入自己的app key
    private String appKey = "YOUR_APP_KEY";
    //请输入自己的secret key
    private String secretKey = "YOUR_SECRET_KEY";
    //请输入测试用的userId
    private String userId = "Mile_Android";

    public ClassRoomPresenter(IClassRoomView iClassRoomView, Context context,
                              int periodId, int lessonId) {
        this.iClassRoomView = iClassRoomView;
        this.context = context;
        this.periodId = periodId;
        this.lessonId = lessonId;
    }

    /**
     * Created together with the presenter, so the Handler binds to the looper of the constructing
     * thread. The dialog is shown on that thread, which means the presenter must be built on a
     * thread with a looper, normally the main one.
     */
    private MyHandler myHandler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == TYPE_SHOW_NET_WORK_DIALOG) {
                showNetWorkDialog(context);
            }
        }
    }

    private final static int TYPE_SHOW_NET_WORK_DIALOG = 100;
    /**
     * Volatile because the connectivity callbacks write it and the dialog's click listener reads
     * it. It starts true, so nothing is shown until a loss is reported.
     */
    private volatile boolean isNetWorkUseful = true;

    /**
     * Kept so unregisterNetWorkState removes the callback that was registered; it is null when
     * none is registered or after unregistering.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Does nothing below Lollipop or when the system service is missing, and networkCallback then
     * stays null. The request uses the builder's defaults with no added criteria.
     */
    public void registerNetWorkState(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null)
                cm.requestNetwork(
                        new NetworkRequest.Builder().build(),
                        networkCallback = new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                // Only onAvailable sets the flag back to true, and that stops a
                                // later dialog click from scheduling the dialog again.
                                isNetWorkUseful = true;
                                Logger.d("onAvailable");
                            }

                            @Override
                            public void onLost(Network network) {
                                super.onLost(network);
                                Logger.d("onLost");
                                isNetWorkUseful = false;
                                // Lost, losing and unavailable all mark the network down and ask
                                // the main thread for the dialog. Repeats are absorbed by the
                                // guard in showNetWorkDialog.
                                myHandler.sendEmptyMessage(TYPE_SHOW_NET_WORK_DIALOG);
                            }

                            // Link and capability changes are only logged; they leave the flag and
                            // the dialog alone.
                            @Override
                            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                                super.onLinkPropertiesChanged(network, linkProperties);
                                Logger.d("onLinkPropertiesChanged");
                            }

                            @Override
                            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                                super.onCapabilitiesChanged(network, networkCapabilities);
                                Logger.d("onCapabilitiesChanged");
                            }

                            @Override
                            public void onLosing(Network network, int maxMsToLive) {
                                super.onLosing(network, maxMsToLive);
                                Logger.d("onLosing");
                                isNetWorkUseful = false;
                                myHandler.sendEmptyMessage(TYPE_SHOW_NET_WORK_DIALOG);
                            }

                            @Override
                            public void onUnavailable() {
                                super.onUnavailable();
                                Logger.d("onUnavailable");
                                isNetWorkUseful = false;
                                myHandler.sendEmptyMessage(TYPE_SHOW_NET_WORK_DIALOG);
                            }
                        }
                );
        }
    }

    /**
     * Ends what registerNetWorkState started: the network callback, a dialog shown again later and
     * the dialog on screen.
     */
    public void unregisterNetWorkState(Context context) {
        if (networkCallback != null) {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        // Passing null removes every pending callback and message on this handler, not only
        // TYPE_SHOW_NET_WORK_DIALOG.
        myHandler.removeCallbacksAndMessages(null);
        if (netWorkDialog != null && netWorkDialog.isShowing()) {
            netWorkDialog.dismiss();
        }
    }

    private void showNetWorkDialog(Context context) {
        if (netWorkDialog != null && netWorkDialog.isShowing()) {
            return;
        }
        // The listener drives the retry. If the network is still down when it is clicked, the
        // dialog is posted again 5000 ms later and reappears. Once onAvailable has restored the
        // flag, a click schedules nothing.
        netWorkDialog = Util.showNetWorkDialog(context, "", "网络连接失败，请检查您的网络",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!isNetWorkUseful) {
                            myHandler.sendEmptyMessageDelayed(TYPE_SHOW_NET_WORK_DIALOG, 5000);
                        }
                    }
                });
        // A null return means no dialog was built, and the field is null too, so the next message
        // tries again.
        if (netWorkDialog == null)
            return;
        netWorkDialog.show();
    }

    /**
     * synchronized only covers issuing the request; the response arrives later in BaseObserver,
     * outside the lock. On success the virtual class ID is saved before the view is told, so a
     * getStudentInfoList started from enterRoomSuccess already sends it.
     */
    public synchronized void enterClassRoom() {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .getClassroomEnter(Setting.getInstance().getUserID(),
                        periodId)
                .compose(RxSchedulers.<ClassRoomEnterBean>compose())
                .subscribe(new BaseObserver<ClassRoomEnterBean>() {
                    @Override
                    protected void onSuccess(ClassRoomEnterBean bean) {
                        if (bean.isSuccess()) {
                            virtualClassId = bean.getData().getVirtualClassId();
                            iClassRoomView.enterRoomSuccess(bean);
                        } else {
                            iClassRoomView.enterRoomFailure("");
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // Code 300105 is passed to the view with no toast. Other failures and an
                        // unsuccessful body report an empty code, and the failure branch also
                        // shows the server message.
                        if (TextUtils.equals(code, "300105")) {
                            iClassRoomView.enterRoomFailure(code);
                        } else {
                            iClassRoomView.enterRoomFailure("");
                            ToastUtil.showToast(msg);
                        }

                    }
                });
    }

    /**
     * Returns the engine the caller should keep. That is the rtcEngine argument unchanged when the
     * bean or its data is null or an engine already exists, otherwise a new one. Order matters:
     * video is enabled and the view gets setUpLocalVideo before startPreview. The channel is
     * joined with the entry response's token and channel name and the user ID narrowed to int.
     */
    public RtcEngine startAgoraEngine(ClassRoomEnterBean classRoomEnterBean,
                                      RtcEngine rtcEngine,
                                      IRtcEngineEventHandler iRtcEngineEventHandler) {
        if (classRoomEnterBean == null) {
            Logger.d("startAgoraEngine bean == null");
            return rtcEngine;
        }
        if (classRoomEnterBean.getData() == null) {
            Logger.d("startAgoraEngine bean.getData() == null");
            return rtcEngine;
        }
        if (rtcEngine != null) {
            Logger.d("rtcEngine != null");
            return rtcEngine;
        }
        try {
            rtcEngine = RtcEngine.create(MyApplication.getsInstance(),
                    ResourceUtil.getString(R.string.agora_app_id),
                    iRtcEngineEventHandler);
            // getExternalCacheDir can return null, and the resulting exception lands in the catch
            // block like any other setup failure.
            rtcEngine.setLogFile(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH + "/agorasdk.log");
            rtcEngine.setChannelProfile(1);
            rtcEngine.setClientRole(1);
            rtcEngine.enableLocalVideo(true);
            rtcEngine.enableVideo();
            iClassRoomView.setUpLocalVideo(rtcEngine);
            rtcEngine.startPreview();

            rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            // This status code and the two below are only written to the log; only a thrown
            // exception reaches onInitAgoraEngineError.
            int joinResult = rtcEngine.joinChannel(classRoomEnterBean.getData().getVirtualClassToken(),
                    classRoomEnterBean.getData().getVirtualClassChannelName(), null,
                    (int) Setting.getInstance().getUserID());

            // The first argument is the reporting interval in milliseconds.
            int volumeIndicationResult = rtcEngine.enableAudioVolumeIndication(300, 3);

            int streamTypeResult = rtcEngine.setRemoteVideoStreamType((int) Setting.getInstance().getUserID(), 0);
            Logger.d("joinChannel = " + joinResult + "; enableAudioVolumeIndication = " + volumeIndicationResult +
                    "; setRemoteVideoStreamType = " + streamTypeResult
            );
        } catch (Exception e) {
            // After a failure the method returns null if create threw, otherwise the partly
            // configured engine.
            Logger.d(e.toString());
            iClassRoomView.onInitAgoraEngineError();
        }

        return rtcEngine;
    }

    /**
     * uid is not sent; it is handed back with the result so the view can match the list to the
     * call that asked for it. The request sends virtualClassId as stored by enterClassRoom.
     */
    public void getStudentInfoList(final int uid) {
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .getVirtualStudent(Setting.getInstance().getUserID(),
                        virtualClassId).compose(RxSchedulers.<GetVirtualStudentBean>compose())
                .subscribe(new BaseObserver<GetVirtualStudentBean>() {
                    @Override
                    protected void onSuccess(GetVirtualStudentBean bean) {
                        Logger.d("getStudentInfoList bean = " + bean.toString());
                        if (bean.isSuccess()) {
                            iClassRoomView.onStudentInfoListSuccess(bean, uid);
                        } else {
                            iClassRoomView.onStudentInfoListFailure();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        // Shows the server message after a fixed numeric prefix, then reports
                        // failure; an unsuccessful body reports failure without a toast.
                        ToastUtil.showToast("2131755256:" + msg);
                        iClassRoomView.onStudentInfoListFailure();
                    }
                });
    }

}
