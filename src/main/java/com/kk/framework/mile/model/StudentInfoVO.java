/*
 * Serializable, mutable record of one student: ids, account type and level, period counters,
 * names, contact details, birthday, points, order flags and a list of period entries. Every field
 * is reached through a plain getter and setter with no checks or conversions. Primitive fields
 * start at zero, while the boxed and object fields stay null until set.
 */
package com.kk.framework.mile.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StudentInfoVO implements Serializable {
    /**
     * A primitive int, so an instance that was never filled reports 0 rather than null.
     */
    private int              userId;
    /**
     * Integer rather than int, like cityId and videoType, so it can be null. Assigning the
     * getter's result to an int unboxes it and throws NullPointerException when the value is null.
     */
    private Integer          gender;
    private int              ccId;
    private int              crId;
    private int              userType;
    private int              userLevel;
    /**
     * Kept as text; this class neither parses nor checks its format.
     */
    private String           updateTime;
    private int              tag;
    /**
     * curPeriods, overPeriods and allPeriods are stored separately. Nothing here derives one from
     * the others or keeps them consistent.
     */
    private int              curPeriods;
    private int              overPeriods;
    private int              allPeriods;
    private String           cnNickname;
    private String           enNickname;
    /**
     * A java.util.Date, which is mutable. The getter and setter pass the same reference, so
     * changing the returned Date changes this record too.
     */
    private Date             birthday;
    private String           lessonName;
    private String           lessonTitle;
    private int              vaildPreviwPeriods;
    /**
     * email and phoneNum are stored exactly as given, with no format check in their setters.
     */
    private String           email;
    private String           phoneNum;
    private int              accumulativeTotal;
    private Integer          cityId;
    /**
     * newOrder, canAchievement and hasRefundOrder are ints rather than booleans, so each keeps
     * whatever integer is set.
     */
    private int              newOrder;
    private int              point;
    private int              canAchievement;
    private int              hasRefundOrder;
    private List<PeriodInfoListVO> periodInfoList;
    private Integer          videoType;

    /**
     * Returns the stored list itself, or null if it was never set, so adding or removing entries
     * through it alters this record.
     */
    public List<PeriodInfoListVO> getPeriodInfoList() {
        return periodInfoList;
    }

    public void setPeriodInfoList(List<PeriodInfoListVO> periodInfoList) {
        this.periodInfoList = periodInfoList;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public int getCcId() {
        return ccId;
    }

    public void setCcId(int ccId) {
        this.ccId = ccId;
    }

    public int getCrId() {
        return crId;
    }

    public void setCrId(int crId) {
        this.crId = crId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCurPeriods() {
        return curPeriods;
    }

    public void setCurPeriods(int curPeriods) {
        this.curPeriods = curPeriods;
    }

    public int getOverPeriods() {
        return overPeriods;
    }

    public void setOverPeriods(int overPeriods) {
        this.overPeriods = overPeriods;
    }

    public int getAllPeriods() {
        return allPeriods;
    }

    public void setAllPeriods(int allPeriods) {
        this.allPeriods = allPeriods;
    }

    public String getCnNickname() {
        return cnNickname;
    }

    public void setCnNickname(String cnNickname) {
        this.cnNickname = cnNickname;
    }

    public String getEnNickname() {
        return enNickname;
    }

    public void setEnNickname(String enNickname) {
        this.enNickname = enNickname;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public int getVaildPreviwPeriods() {
        return vaildPreviwPeriods;
    }

    public void setVaildPreviwPeriods(int vaildPreviwPeriods) {
        this.vaildPreviwPeriods = vaildPreviwPeriods;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getAccumulativeTotal() {
        return accumulativeTotal;
    }

    public void setAccumulativeTotal(int accumulativeTotal) {
        this.accumulativeTotal = accumulativeTotal;
    }

    public Integer getCityId() {
        return cityId;
    }

    /**
     * Accepts null, which getCityId then returns unchanged.
     */
    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public int getNewOrder() {
        return newOrder;
    }

    public void setNewOrder(int newOrder) {
        this.newOrder = newOrder;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCanAchievement() {
        return canAchievement;
    }

    public void setCanAchievement(int canAchievement) {
        this.canAchievement = canAchievement;
    }

    public int getHasRefundOrder() {
        return hasRefundOrder;
    }

    public void setHasRefundOrder(int hasRefundOrder) {
        this.hasRefundOrder = hasRefundOrder;
    }
}
