package com.kk.starclass.upload;

/**
 * One file to upload and its type ("zip", "png"), which names the folder it goes to.
 */
public class UploadTask {

    private final String filePath;
    private final String fileType;

    public UploadTask(String filePath, String fileType) {
        this.filePath = filePath;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }
}
