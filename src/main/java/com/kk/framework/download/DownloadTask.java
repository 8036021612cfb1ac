package com.kk.framework.download;

/**
 * One download: the file at url is written to path.
 */
public class DownloadTask {

    private final String path;

    public DownloadTask(String url, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
