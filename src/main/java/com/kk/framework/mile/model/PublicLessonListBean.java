/*
 * Holds one entry of a public lesson list as a mutable bean: scheduling numbers, booking counts,
 * teacher details and a nested LessonInfoBean with the lesson's own description, links and prices.
 * Every value is set and read through plain accessors with no checks, so any int or long,
 * including negatives, and any null reference is kept as given. Until a setter runs, numeric
 * fields are zero and references are null, apart from the two defaults inside LessonInfoBean.
 * toString flattens the outer fields into one line of text.
 */
package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * Extends BaseBean and overrides its tag-code setter further down. It declares no constructor, so
 * instances start from the implicit no-argument one.
 */
public class PublicLessonListBean extends BaseBean {
    /**
     * beginTime, endTime and lessonDate are longs while the other numbers are ints, so their
     * setters accept values beyond the int range without truncation.
     */
    private long  beginTime;
    private long  endTime;
    private long  lessonDate;
    private int     periodId;
    private int     publishType;
    private int     state;
    /**
     * Typed as Object rather than a concrete class, so it holds whatever value is assigned.
     * Readers must check or cast it before using anything beyond toString. The same holds for
     * teacherPortrait and meetingNumber.
     */
    private Object  teacherAbnormalState;
    /**
     * Stored independently of orderNum. Nothing here compares the two, so any relation between
     * them is up to callers.
     */
    private int     maxNum;
    private int     orderNum;
    /**
     * An int, not a boolean, so it stores any integer and callers compare it against the values
     * they expect.
     */
    private int     isOrder;
    private int     lessonState;
    private String  teacherName;
    private Object  teacherPortrait;
    private Object  meetingNumber;
    private int     teacherId;
    /**
     * Null until setLessonInfo is called. While null, toString prints null; otherwise it prints
     * Object's default text, because LessonInfoBean does not override toString.
     */
    private LessonInfoBean lessonInfo;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLessonDate() {
        return lessonDate;
    }

    public void setLessonDate(long lessonDate) {
        this.lessonDate = lessonDate;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getTeacherAbnormalState() {
        return teacherAbnormalState;
    }

    public void setTeacherAbnormalState(Object teacherAbnormalState) {
        this.teacherAbnormalState = teacherAbnormalState;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public int getLessonState() {
        return lessonState;
    }

    public void setLessonState(int lessonState) {
        this.lessonState = lessonState;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public Object getTeacherPortrait() {
        return teacherPortrait;
    }

    public void setTeacherPortrait(Object teacherPortrait) {
        this.teacherPortrait = teacherPortrait;
    }

    public Object getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(Object meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    /**
     * Returns the stored nested object itself, so changes made through its setters show up in this
     * bean.
     */
    public LessonInfoBean getLessonInfo() {
        return lessonInfo;
    }

    public void setLessonInfo(LessonInfoBean lessonInfo) {
        this.lessonInfo = lessonInfo;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: primitives print as numbers, null references
        // print as null, and teacherName is wrapped in single quotes. lessonInfo shows as a class
        // name and hash code, since its class has no toString of its own.
        return "PublicLessonListBean{" +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", lessonDate=" + lessonDate +

                ", periodId=" + periodId +
                ", publishType=" + publishType +
                ", state=" + state +
                ", teacherAbnormalState=" + teacherAbnormalState +
                ", maxNum=" + maxNum +
                ", orderNum=" + orderNum +
                ", isOrder=" + isOrder +
                ", lessonState=" + lessonState +
                ", teacherName='" + teacherName + '\'' +
                ", teacherPortrait=" + teacherPortrait +
                ", meetingNumber=" + meetingNumber +
                ", teacherId=" + teacherId +
                ", lessonInfo=" + lessonInfo +
                '}';
    }

    /**
     * Overrides the BaseBean setter with an empty body, so the argument is dropped and nothing in
     * this bean changes.
     */
    @Override
    public void setTagCode(String code) {

    }

    /**
     * Serializable nested holder for one lesson's details: text, links, level bounds, prices and
     * flags, again with plain accessors and no validation. Being static, it keeps no reference to
     * an outer PublicLessonListBean and can be created on its own.
     */
    public static class LessonInfoBean implements Serializable {
        private String content;
        private String coursewareUrl;
        /**
         * Prices are ints. Nothing here relates currentPrice, floorPrice and originalPrice, so a
         * current price below the floor is stored as given.
         */
        private int     currentPrice;
        private int     floorPrice;
        private String  introduceUrl;
        private int     lessonId;
        private int     lessonLevel;
        /**
         * Starts as the empty string rather than null, so getLessonName returns a non-null value
         * until setLessonName is given null.
         */
        private String  lessonName = "";;
        private String  lessonTitle;
        private int     lessonType;
        private String  lessonUrl;
        /**
         * maxLevel and minLevel are stored independently; no check keeps minLevel at or below
         * maxLevel.
         */
        private int     maxLevel;
        private int     minLevel;
        private String  originalLessonUrl;
        private int     originalPrice;
        private int     playTool;
        private String  posterUrl;
        private int     subLevel;
        private int     subLevelName;
        /**
         * Defaults to 1 instead of 0, so an instance that never has setInternalType called reports
         * 1.
         */
        private int     internalType = 1;
        /**
         * Kept as a String, unlike the long times of the outer bean, so its format is whatever the
         * setter receives.
         */
        private String  confTime;
        private int     status;
        private int     codePosition;

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public int getLessonType() {
            return lessonType;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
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

        public int getLessonLevel() {
            return lessonLevel;
        }

        public void setLessonLevel(int lessonLevel) {
            this.lessonLevel = lessonLevel;
        }

        public int getSubLevel() {
            return subLevel;
        }

        public void setSubLevel(int subLevel) {
            this.subLevel = subLevel;
        }

        public int getSubLevelName() {
            return subLevelName;
        }

        public void setSubLevelName(int subLevelName) {
            this.subLevelName = subLevelName;
        }

        public String getLessonUrl() {
            return lessonUrl;
        }

        public void setLessonUrl(String lessonUrl) {
            this.lessonUrl = lessonUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOriginalLessonUrl() {
            return originalLessonUrl;
        }

        public void setOriginalLessonUrl(String originalLessonUrl) {
            this.originalLessonUrl = originalLessonUrl;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public void setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public void setMinLevel(int minLevel) {
            this.minLevel = minLevel;
        }

        public int getPlayTool() {
            return playTool;
        }

        public void setPlayTool(int playTool) {
            this.playTool = playTool;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public int getFloorPrice() {
            return floorPrice;
        }

        public void setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(int currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getIntroduceUrl() {
            return introduceUrl;
        }

        public void setIntroduceUrl(String introduceUrl) {
            this.introduceUrl = introduceUrl;
        }

        public int getCodePosition() {
            return codePosition;
        }

        public void setCodePosition(int codePosition) {
            this.codePosition = codePosition;
        }

        public int getInternalType() {
            return internalType;
        }

        public void setInternalType(int internalType) {
            this.internalType = internalType;
        }

        public String getConfTime() {
            return confTime;
        }

        public void setConfTime(String confTime) {
            this.confTime = confTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
