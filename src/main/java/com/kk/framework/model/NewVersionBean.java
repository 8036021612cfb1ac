package com.kk.framework.model;

/**
 * The newest version of a downloadable file (the whiteboard) and where it lies.
 */
public class NewVersionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fileVersion;
        private String targetFilePath;

        public String getFileVersion() {
            return fileVersion;
        }

        public String getTargetFilePath() {
            return targetFilePath;
        }
    }
}
