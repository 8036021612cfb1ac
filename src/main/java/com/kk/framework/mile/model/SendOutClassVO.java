/*
 * Serializable message value with six fields, filled either through its setters or through the
 * nested Builder. The Builder gathers values by chained calls and then copies them into a fresh
 * instance.
 */
package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * 学生下课
 */

public class SendOutClassVO implements Serializable {
    private int    messageTag;
    private String messageId;
    private int    periodId;
    private int    role;
    private int    userId;
    private int    type;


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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Mirrors every field of the outer class, so values can be collected before any SendOutClassVO
     * exists.
     */
    public static class Builder{
        private int    messageTag;
        private String messageId;
        private int    periodId;
        private int    role;
        private int    userId;
        private int    type;

        /**
         * Each setter stores its value and returns the same Builder, so calls chain in any order.
         * A later call for the same field overwrites the earlier one.
         */
        public Builder setMessageTag(int messageTag) {
            this.messageTag = messageTag;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPeriodId(int periodId) {
            this.periodId = periodId;
            return this;
        }

        public Builder setRole(int role) {
            this.role = role;
            return this;
        }

        public Builder setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Writes the private fields of a new instance directly, which a nested class may do, and
         * fields never set stay 0 or null. Each call returns a separate object, so the Builder can
         * be reused and later changes to it leave earlier results untouched.
         */
        public SendOutClassVO build(){
            SendOutClassVO sendOutClassVO = new SendOutClassVO();
            sendOutClassVO.messageTag = messageTag;
            sendOutClassVO.messageId = messageId;
            sendOutClassVO.periodId = periodId;
            sendOutClassVO.role = role;
            sendOutClassVO.userId = userId;
            sendOutClassVO.type = type;
            return sendOutClassVO;
        }
    }
}
