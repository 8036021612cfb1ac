/*
 * Describes one friend entry: id, nickname, portrait, relation code, experience share and count,
 * and a dynamic flag. Only the nickname has a rule: it starts as "student" and getNickname falls
 * back to "student" whenever the stored name is null or empty.
 */
package com.kk.framework.mile.model;

import android.text.TextUtils;

public class GrowthFriendBean {

    private int userId;

    /**
     * Starts as the fallback so a bean whose nickname is never set still reads as "student".
     */
    private String nickname = "student";

    private String portrait;

    /**
     * 好友关系,0:没关系,1:已添加,2:有师徒关系,-1:徒弟
     */
    private int relation;

    /**
     * 该好友的经验占比，经验 / 已有好友经验之和 * 100
     */
    private int expPer;

    /**
     * 该好友的经验
     */
    private int expCount;

    /**
     * 是否有领取红包动态,0:没有,1:有
     */
    private int hasDynamic;

    public int getUserId() {
        return userId;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so after setNickname(null) or
     * setNickname("") this returns "student" and also overwrites the field with it. A blank name
     * such as " " is not empty and is returned unchanged.
     */
    public String getNickname() {
        if (TextUtils.isEmpty(nickname)){
            nickname = "student";
        }
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getRelation() {
        return relation;
    }

    public int getExpPer() {
        return expPer;
    }

    public int getExpCount() {
        return expCount;
    }

    public int getHasDynamic() {
        return hasDynamic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setExpPer(int expPer) {
        this.expPer = expPer;
    }

    public void setExpCount(int expCount) {
        this.expCount = expCount;
    }

    public void setHasDynamic(int hasDynamic) {
        this.hasDynamic = hasDynamic;
    }
}
