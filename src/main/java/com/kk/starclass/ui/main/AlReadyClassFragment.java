/*
 * Shows the signed-in user's finished classes as a list with pull-to-refresh and paged loading,
 * and opens a preview or a playback for an entry. ClassPresenter fetches each page and reports
 * back through onGetAlreadyStudyClassListSuccess or onGetAlreadyStudyClassListFailed, which switch
 * between the list, empty, error and login layouts using the shared page counter current. The
 * adapter calls enterPlayBack and enterPreView. Playback either requests record info when
 * periodType is 1, or first downloads and unzips a versioned whiteboard package and then the
 * lesson courseware, with one dialog showing combined progress.
 */
package com.kk.starclass.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kk.framework.config.Constant;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.mile.http.HttpCode;
import com.kk.framework.mile.model.RecordInfoGsonBean;
import com.kk.framework.mile.model.UserInfoGsonBean;
import com.kk.framework.model.AlreadyStudyListBean;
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
import com.kk.starclass.mile.classroom.onetreatone.PlayBackActivity;
import com.kk.starclass.mile.http.HttpRequestFormer;
import com.kk.starclass.mile.http.KKTalkeeHttpApi;
import com.kk.starclass.mile.http.KKTalkeeHttpCallback;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.adapter.AlReadyClassAdapter;
import com.kk.starclass.ui.login.FillChildrenInfoActivity;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.util.CourseZipDownloadListener;
import com.kk.starclass.util.Setting;
import com.kk.starclass.ui.widget.ExitDialog;
import com.kk.starclass.util.Util;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class AlReadyClassFragment extends BaseFragment implements View.OnClickListener, IClassView, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, AlReadyClassAdapter.AlReadyMsgCallBack {
    private View rootView;
    private XRecyclerView recyclerview;
    private LinearLayoutManager layoutManager;
    private AlReadyClassAdapter alReadyClassAdapter;
    private RelativeLayout layoutLogin, layoutEmpty, layoutError;
    private TextView textLogin, textEmpty, tvErrorRefresh;
    private RelativeLayout layoutToModify;
    private ClassPresenter classPresenter = new ClassPresenter(this);
    /**
     * One-based number of the last requested page. Refresh, error retry and a good activity result
     * reset it to 1, load-more adds one, and a failed later page takes it back one so the same
     * page is asked for again.
     */
    private int current = 1;
    /**
     * One request code serves both the preview screen and the login screen, so onActivityResult
     * reloads page 1 after either returns RESULT_OK.
     */
    private static final int REQUEST_PRE_VIEW_CODE = 199;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built it. Unzip
     * workers use it to come back before they touch the dialog, storage paths or activity
     * launches.
     */
    private Handler handler = new Handler();
    /**
     * One dialog is shared by both download stages. The whiteboard stage fills it from 0 to 50 and
     * the courseware stage fills it from 50 to 100.
     */
    private DownloadZipDialog downloadZipDialog;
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
        // Loads only when nothing is listed yet and the counter is on page 1. Returning to the tab
        // after a list has loaded therefore keeps the current items instead of fetching again.
        if(current == 1 && alReadyClassAdapter.getItemCount() == 0){
            checkIsLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // A null token removes every pending runnable, including the 500 ms delayed playback
            // launch. Posted work then cannot reach the dialog or context after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onGetMiLeUserInfoSuccess(UserInfoGsonBean bean, ReadyStudyListBean.DataBean.EntriesBean entriesBean) {
    }

    @Override
    public void onGetAlreadyStudyClassListSuccess(AlreadyStudyListBean alreadyStudyListBean) {
        // The pull or load-more spinner is stopped first, so it ends whether the response
        // succeeded or not.
        recyclerview.refreshComplete();
    if (alreadyStudyListBean.isSuccess()) {
            // A page with fewer than 20 entries is taken as the last page. For example, 13 entries
            // on page 2 turn off further load-more calls.
            if (alreadyStudyListBean.getData().getEntries().size() < 20) {
                recyclerview.noMoreLoading();
            }
            // Later pages are appended, while page 1 replaces the adapter contents. A refresh
            // therefore never leaves stale rows in the list.
            if (current > 1) {
                alReadyClassAdapter.addData(alreadyStudyListBean.getData().getEntries());
            }else{
                alReadyClassAdapter.refreshDate(alreadyStudyListBean.getData().getEntries());
            }
            // Visibility depends on the adapter's total count, not this page's count. An empty
            // page 3 after two full pages still shows the list.
            if(alReadyClassAdapter.getItemCount() != 0) {
                layoutEmpty.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
            }else{
                recyclerview.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }

        } else {
            // An unsuccessful body is treated like a network failure. On a later page, current
            // goes from 3 back to 2 so the next load-more asks for page 3 again. On page 1 the
            // error layout replaces the list.
            if (current > 1) {
                current--;
                Toast.makeText(getActivity(), ResourceUtil.getString(R.string.loadmore_again), Toast.LENGTH_LONG).show();
            }else{
                recyclerview.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetToStudyClassListSuccess(ReadyStudyListBean readyStudyListBean) {

    }
    @Override
    public void onGetToStudyClassListFailed() {
    }

    @Override
    public void onGetAlreadyStudyClassListFailed() {
        // Same rollback as the unsuccessful-body path above. The toast only appears for load-more
        // failures, while a failed first page shows the error layout instead.
        recyclerview.refreshComplete();
        if (current > 1) {
            current--;
            Toast.makeText(getActivity(), ResourceUtil.getString(R.string.loadmore_again), Toast.LENGTH_LONG).show();
        }else{
            recyclerview.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // The dialog work is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // A settings dialog appears only when at least one permission in the list can no
                // longer be requested. The loop then shows it for the first permission that is
                // still denied and breaks, so at most one dialog opens.
                if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(),list)){
                    for(String perm : list) {
                        if (ContextCompat.checkSelfPermission(context,perm) == PackageManager.PERMISSION_DENIED){
                            new AppSettingsDialog.Builder(getActivity())
                                    .setTitle(R.string.trip)
                                    .setRationale(R.string.rationale_class)
                                    .setNegativeButton(R.string.app_cancel)
                                    .setPositiveButton(R.string.go_open)
                                    .build()
                                    .show();
                            break;
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {

    }
    @Override
    public void onRationaleAccepted(int i) {

    }
    @Override
    public void onRationaleDenied(int i) {

    }

    @Override
    public void enterPlayBack(AlreadyStudyListBean.DataBean.EntriesBean entriesBean) {
        // A periodType of 1 goes through a record-info request and the PlayBackActivity in the
        // onetreatone package. Every other type goes through the whiteboard and courseware
        // download.
        if(entriesBean.getPeriodType() == 1) {
            KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.recordInfo(getActivity(), entriesBean.getPeriodId()),
                    new KKTalkeeHttpCallback<RecordInfoGsonBean>(RecordInfoGsonBean.class) {
                        @Override
                        protected void onHttpFailure(Throwable throwable, int code) {
                            Util.showToast(getActivity(), ResourceUtil.getString(R.string.net_not_work), 0);
                        }

                        @Override
                        protected void onHttpSuccess(Response response, RecordInfoGsonBean recordInfoGsonBean) {
                            // Only the OK tag code opens playback, passing the whole record bean
                            // plus its lesson and period ids. Each listed non-OK code picks its
                            // own message, 50010502 and 50010503 share one message, and any other
                            // code falls to the generic failure message.
                            if (HttpCode.OK_CODE.equals(recordInfoGsonBean.getTagCode())) {
                                Intent intent = new Intent(getActivity(), PlayBackActivity.class);
                                intent.putExtra("record_info", recordInfoGsonBean);
                                intent.putExtra("lessonId", recordInfoGsonBean.getLessonRecord().getLessonId());
                                intent.putExtra("periodId", recordInfoGsonBean.getLessonRecord().getPeriodId());
                                startActivity(intent);
                            } else if ("50010105".equals(recordInfoGsonBean.getTagCode())) {
                                showDialog(ResourceUtil.getString(R.string.class_not_exit));
                            } else if ("50010501".equals(recordInfoGsonBean.getTagCode())) {
                                showDialog(ResourceUtil.getString(R.string.no_playback));
                            } else if ("50010502".equals(recordInfoGsonBean.getTagCode())) {
                                showDialog(ResourceUtil.getString(R.string.playback_birth));
                            } else if ("50010503".equals(recordInfoGsonBean.getTagCode())) {
                                showDialog(ResourceUtil.getString(R.string.playback_birth));
                            } else {
                                showDialog(ResourceUtil.getString(R.string.play_defeat));
                            }
                        }
                    });
        }else{
            checkPlayBackWhiteBoard(entriesBean);
        }
    }

    /**
     * The modal message has a single left button that only dismisses it. Turning off cancel and
     * outside touch makes that button the only way to close it.
     */
    private void showDialog(String text) {
        ExitDialog dialog = new ExitDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftText(ResourceUtil.getString(R.string.i_know));
        dialog.setLeftTextColor(ResourceUtil.getColor(R.color.base));
        dialog.setContentText(text);
        dialog.setLeftClickListener(new ExitDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(ExitDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 点击预览
     */
    @Override
    public void enterPreView(AlreadyStudyListBean.DataBean.EntriesBean entriesBean) {
        // The query carries the stored token and user id, the fixed parameters p=2, a=1 and
        // platform=android, then the entry's lessonId and periodId. Values are concatenated
        // without encoding.
        Intent intent = new Intent(context, H5ViewActivity.class);
        intent.putExtra(Constant.INTENT_KEY_WEB_URL, ServerConfig.URL_PRE_VIEW.value()+"?token="+ Setting.getInstance().getToken()
                +"&userId="+Setting.getInstance().getUserID()+"&p=2&a=1"+"&platform=android"
                +"&lessonId="+entriesBean.getLessonId()+"&periodId="+entriesBean.getPeriodId());
        intent.putExtra(Constant.INTENT_KEY_WEB_TITLE, ResourceUtil.getString(R.string.preview));
        // The screen is opened for a result, so a RESULT_OK return reloads the list from page 1.
        startActivityForResult(intent,REQUEST_PRE_VIEW_CODE);
    }

    private void init(){
        initView();
    }

    private void initView() {
        layoutToModify = (RelativeLayout) rootView.findViewById(R.id.layout_to_modify);
        recyclerview = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        layoutLogin = (RelativeLayout) rootView.findViewById(R.id.layout_empty_login);
        layoutEmpty = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
        textLogin = (TextView) rootView.findViewById(R.id.text_login);
        textEmpty = rootView.findViewById(R.id.text_empty);
        layoutError = rootView.findViewById(R.id.layout_error);
        tvErrorRefresh = (TextView) rootView.findViewById(R.id.tv_error_refresh);
        downloadZipDialog = new DownloadZipDialog(getActivity(),R.style.Theme_Dialog_From_Bottom);

        layoutToModify.setOnClickListener(this);
        textLogin.setOnClickListener(this);
        tvErrorRefresh.setOnClickListener(this);
        textEmpty.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        // XRecyclerView drives paging through this listener. onRefresh restarts at page 1, and
        // onLoadMore asks for current plus one.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                current = 1;
                classPresenter.requestAlreadyStudyClassListBean(current);
            }

            @Override
            public void onLoadMore() {
                current++;
                classPresenter.requestAlreadyStudyClassListBean(current);
            }
        });
        // The fragment is passed as the adapter's AlReadyMsgCallBack, which routes row taps to
        // enterPlayBack and enterPreView.
        alReadyClassAdapter = new AlReadyClassAdapter(getActivity(),this);
        recyclerview.setAdapter(alReadyClassAdapter);
        // The modify-info layout is hidden right after its click listener is set, so its branch in
        // onClick runs only if something shows it again.
        layoutToModify.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_to_modify:
                Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
                intent.putExtra("need_skip",false);
                startActivity(intent);
                break;
            case R.id.text_login:
                startActivityForResult(new Intent(getActivity(), LoginActivity.class),REQUEST_PRE_VIEW_CODE);
                break;
            case R.id.text_empty:
                ((MainActivity)getActivity()).switchHomeTab();
                break;
            case R.id.tv_error_refresh:
                // Retry after an error restarts paging at page 1 and rechecks login before
                // requesting.
                current = 1;
                checkIsLogin();
                break;
        }
    }
    private void checkIsLogin() {
        // A user id of 0 counts as signed out. In that case only the login prompt shows and no
        // request is made; otherwise the list becomes visible and the current page is requested.
        if(Setting.getInstance().getUserID() != 0) {
            recyclerview.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            classPresenter.requestAlreadyStudyClassListBean(current);
        }else {
            layoutLogin.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 白板回放
     */
    private void checkPlayBackWhiteBoard(AlreadyStudyListBean.DataBean.EntriesBean entriesBean){
        // Asks for the latest whiteboard package with fixed arguments 3 and "1.0.0". The returned
        // fileVersion names the cache folder, and targetFilePath names the zip to download.
        KKRetrofitClient.getInstance().obtainService(BookApiService.class).getLatestWhiteBoardVersion(3, "1.0.0")
                .compose(RxSchedulers.<NewVersionBean>compose())
                .subscribe(new BaseObserver<NewVersionBean>() {
                    @Override
                    protected void onSuccess(final NewVersionBean bean) {
                        if (bean.isSuccess()) {
                            final CourseZipDownloadListener listener = new CourseZipDownloadListener();

                            //确定本地文件
                            final String path=Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString("http://img.vendor.example/"+bean.getData().getTargetFilePath());
                            File file =new File(Util.getWordCacheDir(getActivity())+bean.getData().getFileVersion()+"/");
                            //判断是否有缓存文件 如果没有表明没有下载过
                            if (!file.exists()){
                                file.mkdirs();
                                // 判断  有没有存  白板压缩包名
                                File wb=new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                if (wb.exists()){
                                    wb.delete();
                                }
                                // 判断 有没有存  白板名  有的话就一定是文件被删除过
                                File wp=new File(StorageUtil.getInstance().getWhiteBoardPath());
                                if (wp.exists()){
                                    try {
                                        FileUtil.deleteDir(wp);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }else{
                                //缓存存在 进一步逻辑验证
                                try {
                                    //先看缓存大小是否超过 500m
                                    if(FileUtil.getFileSize(file)>1024*512*1000){
                                        // A version folder over 1024*512*1000 = 524,288,000 in
                                        // FileUtil.getFileSize units with more than 3 entries
                                        // counts as a usable cache. Its paths are stored, progress
                                        // jumps to 50, the courseware stage starts directly, and
                                        // the method returns without downloading the whiteboard.
                                        if (FileUtil.getFileCount(file)>3){
                                            StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(getActivity())+bean.getData().getFileVersion()+"/");
                                            StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                            downloadZipDialog.setDownloadProgress(50);
                                            downLoadPlayBackCourseZip(entriesBean);
                                            return;
                                        }
                                        //表明文件无效。 下载文件中会重新生成
                                        File wb=new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                        if (wb.exists()){
                                            wb.delete();
                                        }
                                        // 判断 有没有存  白板文件
                                        File wp=new File(StorageUtil.getInstance().getWhiteBoardPath());
                                        if (wp.exists()){
                                            FileUtil.deleteDir(wp);
                                        }
                                        //删除无效的文件
                                        FileUtil.deleteDir(file);
                                    }else{
                                        // A folder at or under the size threshold is cleared the
                                        // same way, so only the large, multi-entry case skips the
                                        // download.
                                        File wb=new File(StorageUtil.getInstance().getWhiteBoardZipPath());
                                        if (wb.exists()){
                                            wb.delete();
                                        }
                                        // 判断 有没有存  白板文件
                                        File wp=new File(StorageUtil.getInstance().getWhiteBoardPath());
                                        if (wp.exists()){
                                            FileUtil.deleteDir(wp);
                                        }
                                        //删除无效的文件
                                        FileUtil.deleteDir(file);

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            // This listener handles the whiteboard stage. When the download
                            // completes it unzips on a new thread; after unzipping it stores both
                            // paths on the handler's thread and starts the courseware stage at 50
                            // percent.
                            listener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
                                @Override
                                public void complete() {
                                    //压缩包下载完成，解压文件包
                                    try {
                                        new Thread(new Runnable() {
                                            public void run() {
                                                try {
                                                    // Unzips into the cache directory plus fileVersion
                                                    // and a slash, the same folder checked for existence
                                                    // above.
                                                    ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context)+bean.getData().getFileVersion()+"/", new ZipNewUtil.UnZipCallBack() {
                                                        @Override
                                                        public void unZipComplete() {
                                                            handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    StorageUtil.getInstance().saveWhiteBoardPath(Util.getWordCacheDir(context)+bean.getData().getFileVersion()+"/");
                                                                    StorageUtil.getInstance().saveWhiteBoardZipPath(path);
                                                                    downloadZipDialog.setDownloadProgress(50);
                                                                    downLoadPlayBackCourseZip(entriesBean);
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // An unzip exception posts a toast and dismisses the
                                                    // dialog. The courseware stage is not started in
                                                    // this case.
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
                                public void progress(int percent) {
                                    // Whiteboard progress is halved into the first half of the
                                    // bar, so a reported 40 shows as 20.
                                    downloadZipDialog.setDownloadProgress(percent/2);
                                }
                                @Override
                                public void error(BaseDownloadTask task, Throwable e) {
                                    ToastUtil.showToast("下载错误");
                                    downloadZipDialog.dismiss();
                                }
                            });
                                // The release or test host prefix is chosen by
                                // ServerConfig.isRelease. setPath with false treats path as a file
                                // rather than a directory, progress callbacks are capped at 300,
                                // and speed updates come at most every 800 ms.
                                FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(Setting.atServerHost(ServerConfig.isRelease()?"http://img.vendor.example/" + bean.getData().getTargetFilePath() : "http://testimg.vendor.example/" + bean.getData().getTargetFilePath())))
                                        .setPath(path, false)
                                        .setCallbackProgressTimes(300)
                                        .setMinIntervalUpdateSpeed(800)
                                        .setListener(listener).
                                        start();

                        } else {
                            // When the version response is unsuccessful, the dialog is closed and
                            // no download starts.
                            downloadZipDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailed(String code, String message) {
                        ToastUtil.showToast(message);
                        downloadZipDialog.dismiss();
                    }
                });
        // The dialog is shown once the request is subscribed. Every failure path above dismisses
        // it, and a successful playback launch dismisses it as well.
        downloadZipDialog.show();
    }

    private void downLoadPlayBackCourseZip(final AlreadyStudyListBean.DataBean.EntriesBean entriesBean) {

        final CourseZipDownloadListener listener = new CourseZipDownloadListener();
        //确定本地文件
        final String path=Util.getWordCacheDir(getActivity())+StorageUtil.getFileNameFromString("http://img.vendor.example/"+entriesBean.getDocInteractionCourseware());
        listener.setOnCourseZipDownLoadListener(new CourseZipDownloadListener.CourseZipListener() {
            @Override
            public void complete() {
                //压缩包下载完成，解压文件包
                try {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                ZipNewUtil.UnZipFolder(path, Util.getWordCacheDir(context)+entriesBean.getLessonId(), new ZipNewUtil.UnZipCallBack() {
                                    @Override
                                    public void unZipComplete() {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                downloadZipDialog.setDownloadProgress(100);
                                                downloadZipDialog.dismiss();
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(context, com.kk.starclass.ui.playback.PlayBackActivity.class);
                                                        intent.putExtra("EntriesBean",entriesBean);
                                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context)+entriesBean.getLessonId());
                                                        context.startActivity(intent);
                                                    }
                                                }, 500);
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An unzip exception still launches playback with the same
                                // xmlpath, whatever files are already in that folder.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadZipDialog.dismiss();
                                        Intent intent = new Intent(context, com.kk.starclass.ui.playback.PlayBackActivity.class);
                                        intent.putExtra("EntriesBean",entriesBean);
                                        intent.putExtra("xmlpath", Util.getWordCacheDir(context)+entriesBean.getLessonId());
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    // Covers a failure to start the worker thread. It launches playback on the
                    // calling thread with the same extras.
                    e.printStackTrace();
                    downloadZipDialog.dismiss();
                    Intent intent = new Intent(context, com.kk.starclass.ui.playback.PlayBackActivity.class);
                    intent.putExtra("EntriesBean",entriesBean);
                    intent.putExtra("xmlpath", Util.getWordCacheDir(context)+entriesBean.getLessonId());
                    context.startActivity(intent);
                }
            }
            @Override
            public void progress(int percent) {
                // Courseware progress maps into the second half of the bar, so a reported 40 shows
                // as 70.
                downloadZipDialog.setDownloadProgress(percent/2+50);
            }
            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // A failed courseware download only shows a toast and closes the dialog. The
                // unpacked whiteboard and its stored paths are kept for the next attempt.
                ToastUtil.showToast("下载错误");
                downloadZipDialog.dismiss();
            }
        });

        // Same host choice and downloader settings as the whiteboard stage, but for the entry's
        // courseware file.
        FileDownloader.getImpl().create(StorageUtil.getDownloadFromString(Setting.atServerHost(ServerConfig.isRelease()?"http://img.vendor.example/" + entriesBean.getDocInteractionCourseware() : "http://testimg.vendor.example/" + entriesBean.getDocInteractionCourseware())))
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(800)
                .setListener(listener).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens opened with this code trigger a fresh page-1 load on RESULT_OK. Going
        // through checkIsLogin lets a successful login swap the prompt for the list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PRE_VIEW_CODE){
            current = 1;
            checkIsLogin();

        }
    }
}
