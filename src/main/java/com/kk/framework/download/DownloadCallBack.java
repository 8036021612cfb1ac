/*
 * Callbacks for start, percent progress, success and failure of a download.
 */
package com.kk.framework.download;

/**
 * <p> 文件下载进度回调
 */
public interface DownloadCallBack {
    void onProgress(int progress);

    void onSuccess();

    void onError(Throwable throwable);

    void onLoadStart();
}
