/*
 * Message value holding a tag, a string id, two integer ids and an integer type. It is set through
 * plain setters or assembled with the nested Builder, which copies its collected values into a new
 * instance on build.
 */
package com.kk.framework.mile.model;

public class SendStudentOutMicrophone {
    private int    messageTag;
    private String messageId;
    private int    periodId;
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
     * Keeps its own copy of the five fields. The setters return this Builder so they chain, and
     * the last call for a field wins.
     */
    public static class Builder{
        private int    messageTag;
        private String messageId;
        private int    periodId;
        private int    userId;
        private int    type;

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

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Assigns each private field of a new object directly, and unset values remain 0 or null.
         * Repeated calls return distinct objects that later builder changes cannot alter.
         */
        public SendStudentOutMicrophone build(){
            SendStudentOutMicrophone sso = new SendStudentOutMicrophone();
            sso.messageTag = messageTag;
            sso.messageId = messageId;
            sso.periodId = periodId;
            sso.userId = userId;
            sso.type = type;
            return sso;
        }
    }
}
