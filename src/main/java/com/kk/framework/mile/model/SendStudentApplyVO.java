/*
 * Serializable message value carrying a tag, a string id and three integer ids. It is filled
 * through setters or through the nested Builder, whose chained calls collect values that build
 * then copies into a new instance.
 */
package com.kk.framework.mile.model;

import java.io.Serializable;

public class SendStudentApplyVO implements Serializable {
    private int    messageTag;
    private String messageId;
    private int    periodId;
    private int    userId;
    private int    teacherId;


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

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Holds its own copy of all five fields until build is called, so nothing reaches a
     * SendStudentApplyVO before then.
     */
    public static class Builder{
        private int    messageTag;
        private String messageId;
        private int    periodId;
        private int    userId;
        private int    teacherId;


        /**
         * Returns this Builder so calls chain. Calling a setter twice keeps only the second value.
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

        public Builder setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder setTeacherId(int teacherId) {
            this.teacherId = teacherId;
            return this;
        }

        /**
         * Copies the current builder values into a new object: unset ints stay 0 and messageId
         * stays null. Calling it again yields a distinct instance, and later builder changes do
         * not reach objects already built.
         */
        public SendStudentApplyVO build(){
            SendStudentApplyVO sendStudentApplyVO = new SendStudentApplyVO();
            sendStudentApplyVO.messageTag = messageTag;
            sendStudentApplyVO.messageId = messageId;
            sendStudentApplyVO.periodId = periodId;
            sendStudentApplyVO.userId = userId;
            sendStudentApplyVO.teacherId = teacherId;
            return sendStudentApplyVO;
        }
    }
}
