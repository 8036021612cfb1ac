/*
 * Carries the result of a gift or red-packet action: experience gained by the sender and by the
 * owner, plus the remaining and total counts of gifts that can be received. Values are stored as
 * given, and restTime is never checked against totalTime.
 */
package com.kk.framework.mile.model;

public class GrowthAwakeBearBean extends BaseBean {

    /**
     * 发送红包获得的成长经验
     */
    private long addExp;

    /**
     * 授权人获得的成长经验
     */
    private long ownerAddExp;

    /**
     * 剩余收礼数量
     */
    private int restTime;

    /**
     * 总的收礼数量
     */
    private int totalTime;

    public long getAddExp() {
        return addExp;
    }

    public long getOwnerAddExp() {
        return ownerAddExp;
    }

    public void setAddExp(long addExp) {
        this.addExp = addExp;
    }

    public void setOwnerAddExp(long ownerAddExp) {
        this.ownerAddExp = ownerAddExp;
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
