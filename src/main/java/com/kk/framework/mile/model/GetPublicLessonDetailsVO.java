/*
 * Holds the details of one public lesson as plain data: scalar fields for timing, teacher, channel
 * and robot settings, one nested LessonInfoBean with its own OptionsBean, and a list of
 * StudentInfoListBean entries. No method reads or changes another field, so any value is kept
 * exactly as set. Fields never set keep Java defaults: 0 for numbers and null for strings, objects
 * and the list. The nested beans are static, so they can be built and filled without an outer
 * instance and then attached through setLessonInfo and setStudentInfoList.
 */
package com.kk.framework.mile.model;

import java.util.List;

public class GetPublicLessonDetailsVO extends BaseBean{
    /**
     * The three time values are long while every id and count here is int; nothing checks that
     * beginTime comes before endTime or that lessonDate matches either.
     */
    private long beginTime;
    private long endTime;
    private long lessonDate;
    private int periodId;
    private int publishType;
    private int state;
    private int teacherAbnormalState;
    /**
     * maxNum and orderNum are stored separately and never compared, so orderNum above maxNum is
     * kept as given.
     */
    private int maxNum;
    private int orderNum;
    private int isOrder;
    private int lessonState;
    private int teacherId;
    private String teacherName;
    private String teacherPortrait;
    /**
     * Typed as Object, so it can hold whatever value or type was set; callers have to check the
     * runtime type before casting.
     */
    private Object meetingNumber;
    private int channel;
    private String channelKey;
    private int partId;
    private int robotNum;
    private int addRobotRatio;
    private String wsUrl;

    /**
     * Null until setLessonInfo is called; any caller that reads nested lesson fields must allow
     * for that.
     */
    private LessonInfoBean lessonInfo;
    /**
     * Not initialised, unlike the list fields in the growth beans, so getStudentInfoList returns
     * null until a list is set.
     */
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

    /**
     * Returns the stored reference unchanged, with no conversion to a number or string.
     */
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

    public LessonInfoBean getLessonInfo() {
        return lessonInfo;
    }

    public void setLessonInfo(LessonInfoBean lessonInfo) {
        this.lessonInfo = lessonInfo;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's contents.
     */
    public List<StudentInfoListBean> getStudentInfoList() {
        return studentInfoList;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show up here.
     */
    public void setStudentInfoList(List<StudentInfoListBean> studentInfoList) {
        this.studentInfoList = studentInfoList;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field in declaration order, with string fields in single
        // quotes. A null string still gets quotes, for example teacherName='null'. The nested
        // beans define no toString of their own, so lessonInfo and each list entry print in
        // Object's default class-name@hash form, and a null list prints as null.
        return "GetPublicLessonDetailsVO{" +
                "beginTime=" + beginTime +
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
                ", teacherId=" + teacherId +
                ", teacherName='" + teacherName + '\'' +
                ", teacherPortrait='" + teacherPortrait + '\'' +
                ", meetingNumber=" + meetingNumber +
                ", channel=" + channel +
                ", channelKey='" + channelKey + '\'' +
                ", partId=" + partId +
                ", robotNum=" + robotNum +
                ", addRobotRatio=" + addRobotRatio +
                ", wsUrl='" + wsUrl + '\'' +
                ", lessonInfo=" + lessonInfo +
                ", studentInfoList=" + studentInfoList +
                '}';
    }

    /**
     * Per-lesson content data that hangs off the outer bean through lessonInfo; it has no link
     * back to the outer object.
     */
    public static class LessonInfoBean {
        private int lessonId;
        private int lessonType;
        private String lessonName;
        private String lessonTitle;
        private String lessonUrl;
        /**
         * confTime is a String, unlike the outer long time fields, so no numeric time handling
         * applies to it here.
         */
        private String confTime;
        private String content;
        private int status;
        private int maxLevel;
        private int minLevel;
        private int playTool;
        private int hasMaterial;
        private String coursewareUrl;
        private String posterUrl;
        private int codePosition;
        private int internalType;
        private String introduceUrl;
        /**
         * Null until setOptions is called, so reading getOptions().getMuteAudio() needs a null
         * check first.
         */
        private OptionsBean options;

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

        public String getLessonUrl() {
            return lessonUrl;
        }

        public void setLessonUrl(String lessonUrl) {
            this.lessonUrl = lessonUrl;
        }

        public String getConfTime() {
            return confTime;
        }

        public void setConfTime(String confTime) {
            this.confTime = confTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getHasMaterial() {
            return hasMaterial;
        }

        public void setHasMaterial(int hasMaterial) {
            this.hasMaterial = hasMaterial;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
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

        public String getIntroduceUrl() {
            return introduceUrl;
        }

        public void setIntroduceUrl(String introduceUrl) {
            this.introduceUrl = introduceUrl;
        }

        public OptionsBean getOptions() {
            return options;
        }

        public void setOptions(OptionsBean options) {
            this.options = options;
        }

        /**
         * Wraps a single int flag; when it is never set it reads as 0.
         */
        public static class OptionsBean {
            private int muteAudio;

            public int getMuteAudio() {
                return muteAudio;
            }

            public void setMuteAudio(int muteAudio) {
                this.muteAudio = muteAudio;
            }

        }
    }

    /**
     * One entry of studentInfoList, describing one student; entries are independent and nothing
     * checks for duplicate userId values.
     */
    public static class StudentInfoListBean {
        private int userId;
        private String cnNickname;
        private String enNickname;
        private int gender;
        private int userType;
        private int userLevel;
        /**
         * Stored as long, like the outer time fields, while the other student fields are int or
         * String.
         */
        private long birthday;
        private int tag;
        private String portrait;
        private int videoType;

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
    }
}
