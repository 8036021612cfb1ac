/*
 * Saves one streamed HTTP response to the file path of its DownloadTask and relays events to an
 * optional DownloadCallBack. onStart reports the start, onNext performs the entire write, and
 * onError forwards request failures. Success is reported by the write itself, which is why
 * onComplete is empty.
 */
package com.kk.framework.download;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>订阅者
 */
public class DownloadSubscriber<ResponseBody> extends  DisposableSubscriber<ResponseBody> {

    private DownloadTask mTask;
    private DownloadCallBack callBack;

    public DownloadSubscriber(DownloadTask task, DownloadCallBack callBack) {
        this.mTask = task;
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callBack != null) {
            callBack.onLoadStart();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (callBack != null) {
            callBack.onError(t);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(ResponseBody t) {
        // The class's type parameter is named ResponseBody and hides okhttp3.ResponseBody, so the
        // value is cast to the okhttp3 type explicitly.
        writeResponseBodyToDisk((okhttp3.ResponseBody) t);
    }

    /**
     * 保存文件
     */
    public boolean writeResponseBodyToDisk(okhttp3.ResponseBody body) {
        try {
            File file = new File(mTask.getPath());
            if (file.exists()) {
                file.delete();
            }
            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
                is = body.byteStream();
                fos = new FileOutputStream(file);
                long sum = 0;
                long total = body.contentLength();
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    //更新进度
                    int progress = (int) (sum * 100 / total);
                    // contentLength() is -1 when the server sends no length, so progress is only
                    // reported when the total is positive.
                    if (callBack != null && total > 0) {
                        callBack.onProgress(progress);
                    }
                }
                fos.flush();

                //下载成功
                if (callBack != null) {
                    // Reached only after every chunk has been written and flushed.
                    callBack.onSuccess();
                }
                return true;
            } catch (IOException e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
                return false;
            } finally {

                //关闭资源
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            }
        } catch (IOException e) {
            // This outer handler also receives an IOException thrown while closing the streams in
            // the finally block, reports it the same way and returns false.
            if (callBack != null) {
                callBack.onError(e);
            }
            return false;
        }
    }
}
