/*
 * Holds the result of a version check on top of whatever BaseBean carries: version name,
 * description, URL, numeric version code and the check result. Each value is set and read through
 * plain accessors with no validation.
 */
package com.kk.framework.mile.model;

public class GetLatestVersionGsonBean extends BaseBean {

    private String latestVersion;
    private String latestVersionDesc;
    private String latestVersionURL;

    //0：不更新；1：可更新，非强制更新；2：强制更新
    private int checkResult;
    /**
     * Kept apart from the latestVersion string, and nothing here keeps the two in step.
     */
    private int versionCode;


    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionDesc() {
        return latestVersionDesc;
    }

    public void setLatestVersionDesc(String latestVersionDesc) {
        this.latestVersionDesc = latestVersionDesc;
    }

    public String getLatestVersionURL() {
        return latestVersionURL;
    }

    public void setLatestVersionURL(String latestVersionURL) {
        this.latestVersionURL = latestVersionURL;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
