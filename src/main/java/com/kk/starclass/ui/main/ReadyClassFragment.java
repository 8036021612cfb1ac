/*
 * Shows the signed-in user's list of upcoming classes and takes them into a class once the audio,
 * camera and storage permissions are granted. On each resume it checks the saved user ID, hides or
 * shows the prompt to complete the profile, and asks the presenter for the list. The presenter
 * reports back through the IClassView callbacks, which switch between the list, empty, error and
 * login layouts. Tapping an entry checks permissions first. A period of type 1 then loads user
 * info and the lesson-star config before opening GeneralAttendClassActivity. Any other type
 * downloads and unzips a whiteboard package, then a course package, before opening
 * ClassRoomActivity, with one dialog showing both stages.
 */
package com.kk.starclass.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.mile.model.GetConfigLessonStarBean;
import com.kk.framework.mile.model.TimestampTypeAdapter;
import com.kk.framework.mile.model.UserInfoGsonBean;
import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.model.ConfigGsonBean;
import com.kk.framework.model.NewVersionBean;
import com.kk.framework.model.ReadyStudyListBean;
import com.kk.framework.util.FileUtil;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.StorageUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.ZipNewUtil;
import com.kk.framework.view.xrecyclerview.XRecyclerView;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.http.presenter.ClassPresenter;
import com.kk.starclass.http.presenter.IClassView;
import com.kk.starclass.mile.classroom.onetreatone.GeneralAttendClassActivity;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.adapter.ReadyClassAdapter;
import com.kk.starclass.ui.classroom.ClassRoomActivity;
import com.kk.starclass.ui.login.FillChildrenInfoActivity;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.util.CourseZipDownloadListener;
import com.kk.starclass.util.Setting;
import com.kk.starclass.util.Util;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *
 *  待上课界面
 *
 */

public class ReadyClassFragment extends BaseFragment implements View.OnClickListener, IClassView, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private View rootView;
    private XRecyclerView recyclerview;
    private RelativeLayout layoutLogin;
    private TextView textLogin;
    private RelativeLayout layoutEmpty;
    private TextView textEmpty;//去首页
    private LinearLayoutManager layoutManager;
    private ReadyClassAdapter readyClassAdapter;
    private RelativeLayout layoutError;
    private TextView tvErrorRefresh;
    private RelativeLayout layoutToModify;//去修改信息
    /**
     * One dialog serves both download stages. The whiteboard stage fills 0–50 of its progress and
     * the course stage fills 50–100, and every error path dismisses it.
     */
    private DownloadZipDialog downloadZipDialog;

    /**
     * Built with this fragment as its view, so list results and user-info results come back
     * through the IClassView methods below.
     */
    private ClassPresenter classPresenter = new ClassPresenter(this);
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment. Unzip
     * threads post through it to touch the dialog, and it also runs the delayed classroom launch.
     */
    private Handler handler = new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_already_class, container, false);
        init();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The login state and the list are re-checked on every resume, so returning from login or
        // profile editing refreshes the screen.
        checkIsLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending posts, including the 500 ms delayed classroom launch, so nothing runs
        // against a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void init() {
        initView();
    }

    private void initView() {
        layoutToModify = (RelativeLayout) rootView.findViewById(R.id.layout_to_modify);
        recyclerview = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        layoutLogin = (RelativeLayout) rootView.findViewById(R.id.layout_empty_login);
        layoutEmpty = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
        textLogin = (TextView) rootView.findViewById(R.id.text_login);
        textEmpty = (TextView) rootView.findViewById(R.id.text_empty);
        layoutError = (RelativeLayout) rootView.findViewById(R.id.layout_error);
        tvErrorRefresh = (TextView) rootView.findViewById(R.id.tv_error_refresh);
        layoutToModify.setOnClickListener(this);
        textLogin.setOnClickListener(this);
        tvErrorRefresh.setOnClickListener(this);
        textEmpty.setOnClickListener(this);
        // The dialog is built once per view creation and reused for every class entry.
        downloadZipDialog = new DownloadZipDialog(getActivity(), R.style.Theme_Dialog_From_Bottom);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh only re-requests the list. Loading more stays a no-op because loading
        // more is disabled below.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                classPresenter.requestReadyStudyClassListBean();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerview.setLoadingMoreEnabled(false);
        readyClassAdapter = new ReadyClassAdapter(getActivity());
        recyclerview.setAdapter(readyClassAdapter);
        readyClassAdapter.initData(false);
        // The adapter hands the tapped entry back here, so every attempt to enter a class goes
        // through the permission check first.
        readyClassAdapter.setOnReadyClassAdapterListener(new ReadyClassAdapter.OnReadyClassAdapterListener() {
            @Override
            public void getPermission(ReadyStudyListBean.DataBean.EntriesBean entriesBean) {
                verifyEnterClassPermissions(getActivity(), entriesBean);
            }
        });
    }


    /**
     *  按钮点击的监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes the four clickable views that initView registered to this listener.
        switch (v.getId()) {
            case R.id.text_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_error_refresh:
                checkIsLogin();
                break;
            case R.id.layout_to_modify:
                Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
                intent.putExtra("need_skip", false);
                startActivity(intent);
                break;
            // Casts the host activity to MainActivity, so this fragment must be hosted by
            // MainActivity or the tap throws ClassCastException.
            case R.id.text_empty:
                ((MainActivity) getActivity()).switchHomeTab();
                break;
            default:
                break;
        }

    }

    /**
     * 检查是否登录
     */
    private void checkIsLogin(){
        // A saved user ID of 0 is treated as signed out. Only the login prompt is shown and no
        // request is made.
        if (Setting.getInstance().getUserID() == 0) {
            layoutLogin.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            layoutToModify.setVisibility(View.GONE);//完善信息隐藏
            layoutEmpty.setVisibility(View.GONE);
        }else {
            recyclerview.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            // The profile counts as incomplete if the user info is null, the birthday is empty,
            // the student name is null or the gender is -1. Any one of these shows the prompt.
            if (Setting.getInstance().getUserInfo() == null
                    || TextUtils.isEmpty(Setting.getInstance().getUserInfo().getBirthday())
                    || Setting.getInstance().getUserInfo().getStudentName() == null
                    || Setting.getInstance().getUserInfo().getGender() == -1) {
                layoutToModify.setVisibility(View.VISIBLE);//完善信息显示
            }else {
                layoutToModify.setVisibility(View.GONE);//完善信息隐藏
            }
            // The empty and error layouts are left as they are here; the list callbacks set them
            // once a result arrives.
            classPresenter.requestReadyStudyClassListBean();
        }
    }

    @Override
    public void onGetToStudyClassListSuccess(ReadyStudyListBean bean) {
        // Ends the pull-to-refresh indicator whichever branch follows, so a refresh never spins
        // forever.
        recyclerview.refreshComplete();
        // A response the server marks as unsuccessful shows the same error layout as a network
        // failure. A successful one must carry non-null data and entries, because size() is called
        // on them.
        if (bean.isSuccess()) {
            if (bean.getData().getEntries().size() > 0) {
                recyclerview.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                layoutLogin.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                // The entries go through the adapter's appendData.
                readyClassAdapter.appendData(bean.getData().getEntries());
            } else {
                recyclerview.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                layoutLogin.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerview.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetToStudyClassListFailed() {
        // Transport failure: the error layout's refresh text calls checkIsLogin again to retry.
        recyclerview.refreshComplete();
        recyclerview.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onGetMiLeUserInfoSuccess(UserInfoGsonBean userInfoGsonBean, ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        // Second step of a type-1 entry: after the presenter has fetched the user info, the star
        // config is loaded before launching.
        getConfigLessonStar(userInfoGsonBean, dataBean);
    }

    /**
     * Kept as a field, so a value parsed on an earlier entry is still sent if a later config fetch
     * yields nothing new.
     */
    private GetConfigLessonStarBean getConfigLessonStarBean;

    /**
     * 进入课堂的时候需要获取到需要的星标值
     *
     * @param userInfoGsonBean
     * @param dataBean
     */
    private void getConfigLessonStar(final UserInfoGsonBean userInfoGsonBean, final ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        // The JSONObject overload of the callback does the work; the HashMap overload is left
        // empty.
        Setting.getInstance().getConfigInfo(getActivity(), new Setting.OnConfigMsgCallBack() {
            @Override
            public void onConfigMsgCallBack(JSONObject getJsonObject) {
                try {
                    // JSONObject.get throws JSONException when the key is missing. The null test
                    // therefore never sees a missing key, and the catch below lets the launch go
                    // ahead without a new star value.
                    if (getJsonObject != null && getJsonObject.get("lessonStar") != null) {
                        String lessonStarJson = (String) getJsonObject.get("lessonStar");
                        // The Gson instance registers a Timestamp adapter and a date format
                        // matching "yyyy-MM-dd HH:mm:ss" so timestamp and date fields in the
                        // config parse.
                        Gson gson = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        getConfigLessonStarBean = gson.fromJson(lessonStarJson, GetConfigLessonStarBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The launch runs after the try block, so a missing or unparsable lessonStar never
                // stops the user entering the class.
                Intent intent = new Intent(context, GeneralAttendClassActivity.class);
                intent.putExtra("periodId", dataBean.getPeriodId());
                intent.putExtra("teacherId", dataBean.getTeacherId());
                // awardStar is sent only when a star config has been parsed, on this call or an
                // earlier one.
                if (getConfigLessonStarBean != null) {
                    intent.putExtra("awardStar", getConfigLessonStarBean.getCommon());
                }
                intent.putExtra("teacherName", dataBean.getTeacherName());
                // Requires the fetched user info to carry student info; a null there throws here,
                // before the activity starts.
                intent.putExtra("studentName", userInfoGsonBean.getUserInfo().getStudentInfo().getEnNickname());
                intent.putExtra("userInfo", userInfoGsonBean.getUserInfo());
                startActivity(intent);
            }

            @Override
            public void onConfigMsgCallBack(HashMap<String, ConfigGsonBean.DataBean.ConfigInfoListBean> mConfigInfoListHashMap) {

            }
        });
    }


    /**
     * 进入课堂的时候需要检查一遍权限
     *
     * @param context
     * @param entriesBean
     */
    public void verifyEnterClassPermissions(Activity context, ReadyStudyListBean.DataBean.EntriesBean entriesBean) {
        // All four permissions must be held before either class path starts: audio, camera, and
        // storage read and write.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With every permission held, periodType 1 goes through the presenter's user-info fetch,
        // and any other type starts the two-stage download. If any is missing, permissions are
        // requested with code 3000 and the tapped entry is not kept, so the user must tap again
        // after granting.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Already have permission, do the thing
            if (entriesBean.getPeriodType() == 1) {//一对一
                classPresenter.getUserInfo(entriesBean);
            } else {
                String courseZip = entriesBean.getDocInteractionCourseware();
                checkWhiteBoard(courseZip, entriesBean);
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(context, ResourceUtil.getString(R.string.rationale_class), 3000, perms);
        }
    }

    /**
     * 下载白板最新课件
     *  @param courseZip
     * @param dataBean
     */
    private void checkWhiteBoard(final String courseZip, final ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        // Asks the server for the latest whiteboard package. Both onSuccess and onFailed lead
        // either to the course download or to dismissing the dialog.
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getLatestWhiteBoardVersion(3, "1.0.0")
                .compose(RxSchedulers.<NewVersionBean>compose())
                .subscribe(new BaseObserver<NewVersionBean>() {
                    @Override
                    protected void onSuccess(final NewVersionBean bean) {
                        // An unsuccessful response only closes the dialog, and the class is not
                        // entered.
                        if (bean.isSuccess()) {
                            CourseZipDownloadListener courseZipDownloadListener = new CourseZipDownloadListener();
                            // Local zip location: the cache dir plus a file name derived from the
                            // target path with a fixed prefix. The local name therefore stays the
                            // same whichever host below serves the file.
                            final String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString("http://img.courseware.example/" + bean.getData().getTargetFilePath());
                            // Each whiteboard version unpacks into its own folder named after the
                            // file version under the cache dir. Whether that folder exists picks
                            // the branch below.
                            File file = new File(Util.getWordCacheDir(getActivity()) + bean.getData().getFileVersion() + "/");
                            // New version: its folder is created, and the previously saved zip and
                            // unpacked whiteboard folder are deleted so only one version is kept,
                            // then the download runs.
                            if (!file.exists()) {
                                file.mkdirs();
                                File zip = new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                if (zip.exists()) {
                                    zip.delete();
                                }
                                File f = new File(StorageUtil.getInstance().getWhiteBoardPath());
                                if (f.exists()) {
                                    try {
                                        FileUtil.deleteDir(f);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Existing version folder: either it is reused as it is, or it is
                                // wiped along with the saved zip and folder and downloaded again.
                                // If reading its size or count throws, the catch falls through to
                                // the download.
                                try {
                                    long fileSize = FileUtil.getFileSize(file);
                                    long fileCount = FileUtil.getFileCount(file);
                                    // 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an int.
                                    // The folder is reused only when it is larger than that and
                                    // also holds more than three files; otherwise it is deleted
                                    // and fetched again.
                                    if (fileSize > (500 * 1024 * 1024) && fileCount > 3) {//500M
                                        StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(getActivity()) + bean.getData().getFileVersion() + "/");
                                        StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                        // Reuse skips straight to the halfway point of the dialog
                                        // and on to the course stage, and the return stops the
                                        // whiteboard download below.
                                        downloadZipDialog.setDownloadProgress(50);
                                        downLoadCourseZip(courseZip, dataBean);
                                        return;
                                    }else {
                                        // Deletes the saved zip, the saved whiteboard folder and
                                        // this version's folder, so the download below starts from
                                        // nothing.
                                        File zip = new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                        if (zip.exists()) {
                                            zip.delete();
                                        }
                                        File f = new File(StorageUtil.getInstance().getWhiteBoardPath());
                                        if (f.exists()) {
                                            FileUtil.deleteDir(f);
                                        }
                                        FileUtil.deleteDir(file);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The listener is wired before the download starts so no callback is
                            // missed.
                            courseZipDownloadListener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
                                @Override
                                public void complete() {
                                    try {
                                        // Unzipping is blocking file work, so it runs on a new
                                        // thread. Results come back to the fragment through the
                                        // handler.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Unpacks the downloaded zip into this version's
                                                    // folder. The saved paths are updated only after
                                                    // extraction completes, so they always point to a
                                                    // fully unpacked version.
                                                    ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context) + bean.getData().getFileVersion() + "/", new ZipNewUtil.UnZipCallBack() {
                                                        @Override
                                                        public void unZipComplete() {
                                                            // Saving the paths, moving the progress to 50 and
                                                            // starting the course download all happen on the
                                                            // handler's thread, in that order.
                                                            handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(context) + bean.getData().getFileVersion() + "/");
                                                                    StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                                                    downloadZipDialog.setDownloadProgress(50);
                                                                    downLoadCourseZip(courseZip, dataBean);
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // A failed extraction shows a toast and closes the
                                                    // dialog. The course stage is not started.
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.showToast("下载错误");
                                                            downloadZipDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void progress(int progress) {
                                    // Halves the reported value so this stage fills the first half
                                    // of the dialog; for example, 60 shows as 30 and 37 shows as
                                    // 18 (integer division).
                                    downloadZipDialog.setDownloadProgress(progress / 2);//50
                                }

                                @Override
                                public void error(BaseDownloadTask task, Throwable e) {
                                    // A download error ends the whole entry attempt. The course
                                    // package is not fetched.
                                    ToastUtil.showToast("下载错误");
                                    downloadZipDialog.dismiss();
                                }
                            });
                            String headUrl;
                            // The release host or the test host is chosen by the build's server
                            // config and passed through Setting.atServerHost before the URL is
                            // built.
                            if (ServerConfig.isRelease()) {
                                headUrl = Setting.atServerHost("http://img.courseware.example/");
                            } else {
                                headUrl = Setting.atServerHost("http://testimg.courseware.example/");
                            }
                            // setPath with false treats path as a file, not a folder. Progress
                            // callbacks are capped at 300, and speed is updated at most every 800
                            // ms.
                            FileDownloader.getImpl()
                                    .create(StorageUtil.getDownloadFromString(headUrl + bean.getData().getTargetFilePath()))
                                    .setPath(path, false)
                                    .setCallbackProgressTimes(300)
                                    .setMinIntervalUpdateSpeed(800)
                                    .setListener(courseZipDownloadListener)
                                    .start();
                        } else {
                            // Only reached when the server reports failure, since the other branch
                            // returns or starts a download.
                            downloadZipDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        // Shows the server's message and closes the dialog; nothing further is
                        // tried.
                        ToastUtil.showToast(message);
                        downloadZipDialog.dismiss();
                    }
                });
        // Called right after subscribing. Every outcome of the request either dismisses this
        // dialog or leads to a stage that does.
        downloadZipDialog.show();
    }

    /**
     * 下载课程最新课件
     *
     * @param courseZip
     * @param dataBean
     */
    private void downLoadCourseZip(String courseZip, final ReadyStudyListBean.DataBean.EntriesBean dataBean) {
        // Second stage: fetches the lesson's course package, unzips it and opens the classroom.
        CourseZipDownloadListener courseZipDownloadListener = new CourseZipDownloadListener();
        // The file name is derived with the same fixed prefix as the whiteboard zip, so both land
        // in the same cache dir.
        final String path = Util.getWordCacheDir(getActivity()) + StorageUtil.getFileNameFromString("http://img.courseware.example/" + courseZip);
        courseZipDownloadListener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
            @Override
            public void complete() {
                try {
                    // Extraction again runs on its own thread. Every outcome posts back through
                    // the handler, except the case where the thread cannot be started.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Unpacks into the cache dir plus the lesson ID, with no trailing
                                // slash. The same string is passed as xmlpath, so the classroom
                                // reads the folder written here.
                                ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context) + dataBean.getLessonId(), new ZipNewUtil.UnZipCallBack() {
                                    @Override
                                    public void unZipComplete() {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The dialog is set to 100 and closed before the
                                                // launch.
                                                downloadZipDialog.setDownloadProgress(100);
                                                downloadZipDialog.dismiss();
                                                // The classroom opens 500 ms later. onDestroy
                                                // cancels this if the fragment is destroyed in the
                                                // meantime.
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(context, ClassRoomActivity.class);
                                                        intent.putExtra("periodId", dataBean.getPeriodId());
                                                        intent.putExtra("lessonId", dataBean.getLessonId());
                                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                                                        context.startActivity(intent);
                                                    }
                                                }, 500);

                                            }
                                        });

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed extraction still opens the classroom with the same
                                // extras, reading whatever the lesson folder already holds.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadZipDialog.dismiss();
                                        Intent intent = new Intent(context, ClassRoomActivity.class);
                                        intent.putExtra("periodId", dataBean.getPeriodId());
                                        intent.putExtra("lessonId", dataBean.getLessonId());
                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    // If the thread cannot even be started, the classroom is opened straight away
                    // on the calling thread.
                    e.printStackTrace();
                    downloadZipDialog.dismiss();
                    Intent intent = new Intent(context, ClassRoomActivity.class);
                    intent.putExtra("periodId", dataBean.getPeriodId());
                    intent.putExtra("lessonId", dataBean.getLessonId());
                    intent.putExtra("xmlpath", Util.getWordCacheDir(context) + dataBean.getLessonId());
                    context.startActivity(intent);
                }
            }

            @Override
            public void progress(int progress) {
                // Maps this stage into the upper half of the dialog: a reported 60 gives 30 + 50 =
                // 80.
                downloadZipDialog.setDownloadProgress((progress / 2) + 50);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // A download error closes the dialog and does not open the classroom, unlike an
                // extraction failure.
                ToastUtil.showToast("下载错误");
                downloadZipDialog.dismiss();
            }
        });
        String headUrl;
        if (ServerConfig.isRelease()) {
            headUrl = Setting.atServerHost("http://img.courseware.example/");
        } else {
            headUrl = Setting.atServerHost("http://testimg.courseware.example/");
        }
        // The URL is built from the chosen host plus the entry's courseware path, and is written
        // to the file path computed above.
        FileDownloader.getImpl()
                .create(StorageUtil.getDownloadFromString(headUrl + courseZip))
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(800)
                .setListener(courseZipDownloadListener)
                .start();
    }


    /**
     * The presenter interface also reports the already-studied list; both of those callbacks do
     * nothing on this screen.
     */
    @Override
    public void onGetAlreadyStudyClassListSuccess(AlreadyStudyListBean alreadyStudyListBean) {

    }

    @Override
    public void onGetAlreadyStudyClassListFailed() {

    }

    /**
     * Hands the results to EasyPermissions with this fragment as the callback, which leads to
     * onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull final List<String> perms) {
        // Work is posted to the UI thread because it shows a dialog. It needs the fragment to
        // still be attached, since getActivity() is called on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The settings dialog appears only when at least one denied permission has been
                // permanently denied; otherwise a denial does nothing more.
                if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                    for (String perm : perms) {
                        // The flag is true when the permission is still denied. The first such
                        // permission shows the dialog.
                        boolean isGrandet = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED);
                        if (isGrandet) {
                            new AppSettingsDialog.Builder(getActivity()).setTitle(R.string.trip)
                                    .setRationale(R.string.rationale_class)
                                    .setNegativeButton(R.string.app_cancel)
                                    .setPositiveButton(R.string.go_open)
                                    .build().show();
                            // Stops after the first dialog so that several denied permissions
                            // never stack several dialogs.
                            break;
                        }
                    }

                }
            }
        });
    }

    /**
     * Granting does nothing here; the user taps the class again to enter, since the pending entry
     * was not stored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
