/*
 * Runs as queued background work that uploads class-room log files one at a time. A new thread
 * lists the log folder and keeps only the .csv files in logList, which acts as a queue whose head
 * is the file in progress. Each file is zipped together with agorasdk.log and uploaded, and the
 * uploaded path is then reported to the server. A failure, or a report the server confirms,
 * removes the head and starts the next file, so the chain advances through callbacks rather than a
 * loop.
 */
package com.kk.starclass.logger;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.BaseBean;
import com.kk.framework.util.FileUtil;
import com.kk.framework.util.StorageUtil;
import com.kk.framework.util.ZipNewUtil;
import com.kk.starclass.MyApplication;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.upload.UploadListener;
import com.kk.starclass.upload.UploadManager;
import com.kk.starclass.upload.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class LoggerManager extends JobIntentService {
    /**
     * JobIntentService expects the same id on every enqueueWork call for this service class.
     */
    public static final int JOB_ID = 233;
    /**
     * Pending .csv files, where index 0 is the file being uploaded. It is replaced on each
     * onHandleWork and shrunk by the upload callbacks.
     */
    private List<File> logList = new ArrayList<>();

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, LoggerManager.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The uploads run on a new thread, so onHandleWork returns at once and the job does not
        // wait for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Lists the class-room log folder under the app's external cache directory.
                logList = FileUtil.listFilesInDir(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH);
                // Only the class logs (.csv) are uploaded; agorasdk.log goes into each of their zips.
                for (int i = logList.size() - 1; i >= 0; i--) {
                    // Walking from the last index down lets remove(i) drop entries without
                    // skipping the one that shifts into place.
                    if (!logList.get(i).getName().endsWith(".csv")) {
                        logList.remove(i);
                    }
                }
                if (logList != null && logList.size() > 0) {
                    Logger.e("--- logList 0  " + logList.get(0).getName());
                    // Only the first file is started here; the later ones are started from the
                    // callbacks.
                    uploadLog(logList.get(0));
                }
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Zips the file with agorasdk.log into a .zip of the same base name in the same folder, and
     * uploads that zip once zipping completes.
     */
    private synchronized void uploadLog(File file) {
        try {
            List<File> fileList = new ArrayList<>();
            fileList.add(file);
            fileList.add(new File(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH + "/agorasdk.log"));
            // replace swaps the csv text for zip, so for example name_x_42_17.csv becomes
            // name_x_42_17.zip.
            ZipNewUtil.zipFiles(fileList, new File(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH + "/" +file.getName().replace("csv","zip")), new ZipNewUtil.ZipCallBack() {
                @Override
                public void zipComplete() {
                    // The zip path is rebuilt from the .csv name, and the upload is typed as zip.
                    UploadTask task = new UploadTask(new File(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH + "/" + file.getName().replace("csv", "zip")).getPath(), "zip");
                    UploadManager.getInstance().startUpload(task, new UploadListener() {
                        @Override
                        public void onSuccess(String path) {
                            Logger.e("--- onSuccess "+path);
                            // Strips .csv and keeps the text after the last underscore as the
                            // period id, so name_x_42_17.csv gives 17, the period id that ends the
                            // file names built in DiskLogStrategy.
                            String s = new File(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH + "/" + file.getName().replace(".csv", "")).getName();
                            String periodId = s.substring(s.lastIndexOf("_")+1);
                            // The zip is passed along so that it can be deleted once the server
                            // confirms the report.
                            upLoadLogPath(path, periodId, new File(MyApplication.getsInstance().getExternalCacheDir().getPath() + StorageUtil.APP_CLASS_ROOM_LOG_PATH + "/" + file.getName().replace(".csv", ".zip")));
                        }
                        @Override
                        public void onFailure(String msg) {
                            // A failed upload drops the head and moves on to the next file; the
                            // csv and the zip stay on disk.
                            if (logList.size() > 0) {
                                logList.remove(0);
                            }
                            if (logList != null && logList.size() > 0) {
                                uploadLog(logList.get(0));
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                }
            });
        }catch (Exception e){
            // An exception from zipping or from starting the upload is treated the same way.
            e.printStackTrace();
            // As after a failed upload, the next file is tried.
            if (logList.size() > 0) {
                logList.remove(0);
            }
            if (logList.size() > 0) {
                uploadLog(logList.get(0));
            }
        }
    }

    /**
     * Sends the uploaded path and period id to the server. Only a confirmed response deletes the
     * zip and the csv; otherwise both files stay for a later run.
     */
    public synchronized void upLoadLogPath(String path,String periodId,File file){
        RequestBody body = HttpRequestFormater.upLoadLog(path, periodId);
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .upLoadLog(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        // If the request succeeds but the server does not report success, nothing
                        // is removed and no further file is started.
                        if (baseBean.isSuccess()){
                            FileUtil.deleteFile(file);
                            FileUtil.deleteFile(logList.get(0));
                            if (logList.size()>0){
                                logList.remove(0);
                            }
                            if (logList!=null&&logList.size()>0){
                                uploadLog(logList.get(0));
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String code, String errorMsg) {
                        // A failed report drops the head without deleting any files, then
                        // continues with the next file.
                        logList.remove(0);
                        if (logList!=null&&logList.size()>0){
                            uploadLog(logList.get(0));
                        }
                    }
                });

    }
}
