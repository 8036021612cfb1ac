/*
 * Contract that HTTP configuration objects fill in: app key, channel code, app version, token,
 * debug flag and entrance URL.
 */
package com.kk.starclass.mile.http;

public abstract class BaseApiConfig {

    public abstract boolean isDebug();


    public abstract String getAppKey();

    public abstract String getOsVersion();

    public abstract String getAppVersion();

    public abstract String getToken();

    public abstract String getUrl();

    public abstract void setUrl();

}
