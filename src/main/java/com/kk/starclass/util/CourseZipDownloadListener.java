/*
 * Adapts FileDownloader callbacks for a course zip download to the smaller CourseZipListener. Only
 * progress, error and completion are forwarded; pending, connected, paused and warn just run the
 * base behaviour. Progress is turned into a whole percent before it is passed on. The listener
 * must be set before the task reports events, because the forwarding calls do not check it for
 * null.
 */
package com.kk.starclass.util;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

public class CourseZipDownloadListener extends FileDownloadSampleListener {
    private CourseZipListener courseZipListener;

    /**
     * 下载监听
     */
    public void setOnCourseZipDownLoadListener(CourseZipListener courseZipListener) {
        this.courseZipListener = courseZipListener;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        // A zero or unknown total skips the update. Otherwise, for example, 512 of 2048 bytes
        // gives 0.25 * 100 = 25, and the int cast truncates any fraction.
        if (totalBytes > 0) {
            courseZipListener.progress((int) (((float) soFarBytes / (float) totalBytes) * 100));
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        courseZipListener.error(task, e);
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        courseZipListener.complete();
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        super.warn(task);
    }

    public interface CourseZipListener {
        void progress(int percent);

        void error(BaseDownloadTask baseDownloadTask, Throwable throwable);

        void complete();
    }
}
