/*
 * Holds the details of one public class period: schedule times, booking counts, teacher data,
 * channel and URL values, and a list of student entries. Every field is written and read through a
 * plain getter and setter with no checks, so values stay exactly as set. Primitive fields read
 * zero and reference fields read null until set. The nested StudentInfoListBean describes one
 * student and, unlike the nested types of GetOrderListGsonBean, does not implement Serializable.
 */
package com.kk.framework.mile.model;

import java.util.List;

public class GetPublicClassDetailsGsonBean extends BaseBean {

    /**
     * beginTime, endTime and lessonDate are separate long values; nothing here orders them or
     * checks that endTime is after beginTime.
     */
    private long beginTime;
    private long endTime;
    private long lessonDate;
    private int periodId;
    private int publishType;//排课类型 1:普通 2:多媒体
    /**
     * state and lessonState are separate codes. Neither is derived from the other, and setting one
     * leaves the other unchanged.
     */
    private int state;//1待上 2进行中 3下课
    /**
     * An int here, unlike the nullable Integer of the same name on GetOrderListGsonBean.DataBean,
     * so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int teacherAbnormalState;
    private int maxNum;//最大人数
    /**
     * Stored as given beside maxNum; nothing here computes free places or keeps orderNum at or
     * below maxNum.
     */
    private int orderNum;//已约人数
    private int isOrder;//0 未约  1已约  2 录播 3回放
    private int lessonState;//课程状态
    private int teacherId;
    private String teacherName;
    private String teacherPortrait;
    /**
     * Declared as Object, so it holds whatever runtime type was stored, and callers must check
     * that type before casting. The field of the same name on GetOrderListGsonBean.DataBean is a
     * String.
     */
    private Object meetingNumber;
    private int channel;
    /**
     * channelKey is a String kept apart from the int channel; nothing here checks that the two
     * belong together.
     */
    private String channelKey;
    private int partId;
    private int robotNum;//机器人人数
    /**
     * Stored as an int, so any ratio arrives as a whole number; nothing here combines it with
     * robotNum or maxNum.
     */
    private int addRobotRatio;
    private String wsUrl;
    private List<StudentInfoListBean> studentInfoList;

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

    public int getTeacherAbnormalState() {
        return teacherAbnormalState;
    }

    public void setTeacherAbnormalState(int teacherAbnormalState) {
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

    /**
     * Returns the raw code; values beyond the four listed on the field pass through unchanged.
     */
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

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPortrait() {
        return teacherPortrait;
    }

    public void setTeacherPortrait(String teacherPortrait) {
        this.teacherPortrait = teacherPortrait;
    }

    public Object getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(Object meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getRobotNum() {
        return robotNum;
    }

    public void setRobotNum(int robotNum) {
        this.robotNum = robotNum;
    }

    public int getAddRobotRatio() {
        return addRobotRatio;
    }

    public void setAddRobotRatio(int addRobotRatio) {
        this.addRobotRatio = addRobotRatio;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    /**
     * May return null until set. It returns the stored list itself, so changes made through it
     * show in this bean.
     */
    public List<StudentInfoListBean> getStudentInfoList() {
        return studentInfoList;
    }

    public void setStudentInfoList(List<StudentInfoListBean> studentInfoList) {
        this.studentInfoList = studentInfoList;
    }

    /**
     * One student in the class. The class is static, so it can be built without an outer instance,
     * and it does not implement Serializable.
     */
    public static class StudentInfoListBean {

        private int userId;
        /**
         * cnNickname and enNickname are separate fields, and neither is filled from the other.
         */
        private String cnNickname;
        private String enNickname;
        private int gender;
        private int userType;
        private int userLevel;
        private long birthday;
        private int tag;
        private String portrait;
        private int videoType;
        private int classType;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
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

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getClassType() {
            return classType;
        }

        /**
         * Accepts any int, with no check against the CLASS_TYPE_* constants of
         * GetOrderListGsonBean.
         */
        public void setClassType(int classType) {
            this.classType = classType;
        }
    }
}
