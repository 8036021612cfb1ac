/*
 * Runs at most one download per URL at a time. start builds a DownloadTask, subscribes a
 * DownloadSubscriber to a streaming Retrofit request, and records both under the URL; remove
 * cancels and forgets one URL, and clear does this for all. The singleton instance owns the two
 * maps these calls share.
 */
package com.kk.framework.download;

import com.kk.framework.http.KKRetrofitClient;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

public class DownloadManager {
    /**
     * Entries leave these maps only through remove or clear, so a later start for the same URL is
     * ignored until one of them is called.
     */
    private ConcurrentHashMap<String, DownloadTask> mTaskList = new ConcurrentHashMap<String, DownloadTask>();
    private ConcurrentHashMap<String, DownloadSubscriber> mSubscriberList = new ConcurrentHashMap<String, DownloadSubscriber>();
    private static volatile DownloadManager INSTANCE;

    /**
     * Synchronized so that two threads making the first call concurrently still end up with a
     * single instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadManager();
        }
        return INSTANCE;
    }

    /**
     * 下载
     */
    public void start(String url, String path, DownloadCallBack callback) {
        //是否正在下载
        if (mTaskList.get(url) != null) {
            //正在下载不创建
            return;
        }

        DownloadTask downloadTask = new DownloadTask(url, path);

        // subscribeOn(io) without observeOn means the request, the file write and every callback
        // run on an io thread, not the main thread.
        Flowable<ResponseBody> flowable = KKRetrofitClient
                .getInstance()
                .obtainService(DownloadService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());

        DownloadSubscriber subscriber = new DownloadSubscriber(downloadTask, callback);
        flowable.subscribe(subscriber);

        mTaskList.put(url, downloadTask);
        mSubscriberList.put(url, subscriber);
    }

    /**
     * 取消下载
     */
    public void remove(String url) {
        if (mSubscriberList.get(url) != null) {
            // Disposing cancels the in-flight request; unsubscribeOn(io) makes that cancellation
            // run on an io thread.
            mSubscriberList.get(url).dispose();
            mSubscriberList.remove(url);
        }

        if (mTaskList.get(url) != null) {
            mTaskList.remove(url);
        }
    }

    /**
     * 清空下载
     */
    public void clear() {
        if (mTaskList != null) {
            mTaskList.clear();
        }
        if (mSubscriberList != null) {
            // Each subscriber is disposed before the map is emptied so no download keeps running
            // unreferenced.
            for (String key : mSubscriberList.keySet()) {
                mSubscriberList.get(key).dispose();
            }
            mSubscriberList.clear();
        }
    }
}
