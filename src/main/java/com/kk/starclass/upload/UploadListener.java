package com.kk.starclass.upload;

/**
 * Hears how an upload goes; the calls may come on any thread.
 */
public interface UploadListener {
    /**
     * path is where the file now lies on the image host, relative to the host.
     */
    void onSuccess(String path);

    void onFailure(String msg);

    void onProgress(int progress);
}
