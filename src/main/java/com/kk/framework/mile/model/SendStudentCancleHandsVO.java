/*
 * Message value with a tag, a string id and two integer ids, filled through setters or through the
 * nested Builder.
 */
package com.kk.framework.mile.model;

/**
 * 取消举手
 */

public class SendStudentCancleHandsVO {
    private int messageTag;
    private String messageId;
    private int periodId;
    private int userId;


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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Collects the four values through chained setters, each returning this Builder, before
     * builder() creates the object.
     */
    public static class Builder{
        private int messageTag;
        private String messageId;
        private int periodId;
        private int userId;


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

        public Builder setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Ends the chain by making a new instance and copying the four builder fields into it. The
         * fields are independent, so their assignment order does not matter, and unset ones stay 0
         * or null. Each call returns a separate object.
         */
        public SendStudentCancleHandsVO builder(){
            SendStudentCancleHandsVO cancleHandsVO = new SendStudentCancleHandsVO();
            cancleHandsVO.messageId = messageId;
            cancleHandsVO.messageTag = messageTag;
            cancleHandsVO.periodId = periodId;
            cancleHandsVO.userId = userId;
            return cancleHandsVO;
        }
    }
}
