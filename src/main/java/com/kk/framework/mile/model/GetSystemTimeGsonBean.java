/*
 * Carries one long systemTime value on top of BaseBean, stored as given.
 */
package com.kk.framework.mile.model;

public class GetSystemTimeGsonBean extends BaseBean {

    private long systemTime;

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }
}
