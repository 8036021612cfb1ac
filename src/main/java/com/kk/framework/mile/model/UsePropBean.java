/*
 * Holds three numbers, addExp, restTime and totalTime, plus two prop id constants, with plain
 * getters and setters and no logic.
 */
package com.kk.framework.mile.model;

/**
 * {"code":0,"msg":"","data":{"restTime":95,"addExp":36,"totalTime":300}}
 */

public class UsePropBean extends BaseBean {
    /**
     * 道具ID
     */
    public static final int PROPID_RED_BOOK = 1;
    public static final int PROPID_GREEN_BOOK = 2;
    /**
     * restTime : 95
     * addExp : 36
     * totalTime : 300
     */

    private long addExp;
    /**
     * addExp is a long while both times are int, so setAddExp accepts values beyond int range.
     */
    private int restTime;
    private int totalTime;

    public long getAddExp() {
        return addExp;
    }

    public void setAddExp(long addExp) {
        this.addExp = addExp;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
