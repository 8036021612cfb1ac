/*
 * Holds a push message's tag, business key, period, role and current user id through plain getters
 * and setters, with no checks and no defaults beyond Java's zero and null.
 */
package com.kk.framework.mile.model;

public class GetEnterClassMsgVO {
    private int messageTag;//推送业务逻辑分类
    private String messageId;//业务主键，与场景相关 如：课程的period_id
    /**
     * Set independently of messageId, so a key that holds a period id is neither derived from nor
     * checked against this field.
     */
    private int periodId;
    private int role;
    private int userId;//当前用户id（学生/教授）


    public int getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(int messageTag) {
        this.messageTag = messageTag;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getPeriodId() {
        return periodId;
    }
    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }
    public int getRole() {
        return role;
    }
    public void setRole(int role) {
        this.role = role;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
