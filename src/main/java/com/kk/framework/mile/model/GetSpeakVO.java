package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * Groups the parameters for fetching or sending discussion messages: paging markers, period and
 * user ids, an enable flag and the send route. Unlike the other model classes here it implements
 * Serializable instead of extending BaseBean, so instances can go through Java serialization. It
 * declares no serialVersionUID, so the JVM computes one from the class shape and adding or
 * removing fields changes it.
 */
public class GetSpeakVO implements Serializable {

    private int messageTag;// 历史消息标志，0(无效)/1(获取以前的)/2（获取以后的）
    /**
     * Kept as a String, not a number, so any comparison against a maximum message id is
     * string-based unless the caller converts it.
     */
    private String messageId;// 上一次最后收到的消息的id, 初始化为消息ID 最大值。(分页查询)
    private String subTag;// user_id or audience_id
    private int periodId;
    /**
     * userId and toUserId are independent ints; nothing here requires them to differ or to be
     * non-zero.
     */
    private int userId;
    private int toUserId;
    /**
     * Defaults to 0 when unset, which is neither 1 nor 2 from the listed values, so callers must
     * set it explicitly.
     */
    private int enabled;//是否禁用讨论区，1（禁用）2（可用），目前禁用讨论区会影响显示未读消息数通知
    private int sendMsgType;//发送消息类型 0 直听，1 服务号， 2 聊天服务器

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

    public String getSubTag() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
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

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getSendMsgType() {
        return sendMsgType;
    }

    public void setSendMsgType(int sendMsgType) {
        this.sendMsgType = sendMsgType;
    }
}
