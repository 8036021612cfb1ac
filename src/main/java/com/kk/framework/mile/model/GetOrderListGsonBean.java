/*
 * Holds a list response for lesson entries: a total count, one shared CommonBean of popup flags,
 * and a list of DataBean rows. Each row may nest a LessonInfoBean with the lesson's own details.
 * Values are stored by plain setters and returned by plain getters, and no method here computes,
 * validates or links them. Static int constants name class-type and teach-type codes. All three
 * nested types are static and Serializable, so a single row, together with its lesson info, can be
 * passed on by Java serialization without the outer bean.
 */
package com.kk.framework.mile.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOrderListGsonBean extends BaseBean{

    /**
     * Held apart from data, so it need not equal data.size(); nothing here sets one from the
     * other.
     */
    private int total;
    /**
     * One CommonBean for the whole response, not one per row; it is null until set.
     */
    private CommonBean common;
    private ArrayList<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public CommonBean getCommon() {
        return common;
    }

    public void setCommon(CommonBean common) {
        this.common = common;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this bean. It returns null
     * when nothing was set, unlike the lazy empty list of GetLevelPicturesGsonBean.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }


    //class_type 2：多人
    //teach_type 1：主讲老师
    public static final int CLASS_TYPE_2 = 2;
    /**
     * Public static final int fields with constant values are compile-time constants, so their
     * values are copied into the classes that use them, and changing one means rebuilding those
     * callers too. CLASS_TYPE_4 and CLASS_TYPE_6 carry no meaning in this class beyond their
     * values.
     */
    public static final int CLASS_TYPE_4 = 4;
    public static final int CLASS_TYPE_6 = 6;

    public static final int TEACH_TYPE_1 = 1;

    /**
     * TEACH_TYPE_1, TEACH_TYPE_SMALL_CLASS and TEACH_TYPE_ASSIST hold the distinct values 1, 2 and
     * 3. The teachType setter accepts any int, so a value outside these three passes through
     * unchanged.
     */
    public static final int TEACH_TYPE_SMALL_CLASS = 2;

    public static final int TEACH_TYPE_ASSIST = 3;

    /**
     * Response-wide popup settings. The class is static, so it can be created without an outer
     * instance, and it is Serializable on its own.
     */
    public static class  CommonBean implements Serializable {
        /**
         * Kept independent of needPopup; nothing here clears or checks it when needPopup is false.
         */
        private int popUnitId;
        /**
         * The false initializer equals Java's default, so the flag reads false until set, whether
         * or not the initializer runs.
         */
        private boolean needPopup = false;
        private boolean popupReviewTag = false;//是否完课去评分

        public int getPopUnitId() {
            return popUnitId;
        }

        public void setPopUnitId(int popUnitId) {
            this.popUnitId = popUnitId;
        }

        public boolean isNeedPopup() {
            return needPopup;
        }

        public void setNeedPopup(boolean needPopup) {
            this.needPopup = needPopup;
        }

        public boolean isPopupReviewTag() {
            return popupReviewTag;
        }

        public void setPopupReviewTag(boolean popupReviewTag) {
            this.popupReviewTag = popupReviewTag;
        }
    }

    /**
     * One entry of the data list. Every field is independent and set through its own setter, so
     * values such as times, states and lesson ids are never recomputed or cross-checked here.
     */
    public static class DataBean implements Serializable{

        private int histId;
        private int studentId;
        private int teacherId;
        private String teacherName;
        private String teacherPortrait;
        private int classId;
        private int classType;
        /**
         * type, classType, publishType and teachType are four separate codes, and none is derived
         * from another here.
         */
        private int type;
        private int orderUser;
        /**
         * orderTime, beginTime, endTime and lessonDate are separate long values; nothing here
         * orders them or checks endTime against beginTime.
         */
        private long orderTime;
        private long beginTime;
        private long endTime;
        private long lessonDate;
        /**
         * lessonState and lessonStateStr are separate fields, and setting one leaves the other
         * unchanged.
         */
        private int lessonState;
        private String lessonStateStr;
        /**
         * A String here, while GetPublicClassDetailsGsonBean declares a field of the same name as
         * Object.
         */
        private String meetingNumber;
        private LessonInfoBean lessonInfo;
        /**
         * lessonUrl, lessonId and playTool also exist on LessonInfoBean. The two copies are stored
         * separately, so a row may hold values that differ from those in its lessonInfo.
         */
        private String lessonUrl;
        private int lessonId;
        private int playTool;
        private int playToolTemplate;
        private int dynamicBuild;//是否是动态添加大班课程
        private int publishType;
        /**
         * The two abnormal-state fields are Integer, not int, so they stay null until set and
         * callers must check for null before unboxing.
         */
        private Integer teacherAbnormalState;
        private Integer studentAbnormalState;
        /**
         * The comment flags are int rather than boolean; their meaning is not fixed here, and any
         * int is accepted.
         */
        private int isTeacherComment;
        private int isStudentComment;
        private int reviewState;//0 未评分 ， 1已评分，2暂不评分

        /*用于标记是连读课还是 其他*/
        private int crammingType;
        private int periodId;

        private int subjectType;//课程类型 1：EBL创编	2：MSL创编	3：编程课	4：英语课	5：益智课	6：体能课	7：STEM

        private int classPeriodType; //课程小结是否可见 0：可见 1：不可见
        private String classPeriodTypeStr; // 0：课程小结可见 1：课程小结不可见
        private int teachType;//取值见 TEACH_TYPE_* 常量
        private String zoomUrl;


        /**
         * 动态构建 排课问题
         */
        public int getDynamicBuild() {
            return dynamicBuild;
        }

        public void setDynamicBuild(int dynamicBuild) {
            this.dynamicBuild = dynamicBuild;
        }

        /**
         * 课程小结是否可见
         *
         * @return 0：可见 1：不可见
         */
        public int getClassPeriodType() {
            return classPeriodType;
        }

        /**
         * Updates only the int. classPeriodTypeStr is separate and keeps its old text, so callers
         * that change visibility must set both.
         */
        public void setClassPeriodType(int classPeriodType) {
            this.classPeriodType = classPeriodType;
        }

        public String getClassPeriodTypeStr() {
            return classPeriodTypeStr;
        }

        public void setClassPeriodTypeStr(String classPeriodTypeStr) {
            this.classPeriodTypeStr = classPeriodTypeStr;
        }

        public int getCrammingType() {
            return crammingType;
        }

        public void setCrammingType(int crammingType) {
            this.crammingType = crammingType;
        }

        /**
         * Returns the nullable Integer as stored; assigning a null result to an int throws
         * NullPointerException on unboxing.
         */
        public Integer getStudentAbnormalState() {
            return studentAbnormalState;
        }

        public void setStudentAbnormalState(Integer studentAbnormalState) {
            this.studentAbnormalState = studentAbnormalState;
        }

        public Integer getTeacherAbnormalState() {
            return teacherAbnormalState;
        }

        public void setTeacherAbnormalState(Integer teacherAbnormalState) {
            this.teacherAbnormalState = teacherAbnormalState;
        }

        public String getZoomUrl() {
            return zoomUrl;
        }

        public void setZoomUrl(String zoomUrl) {
            this.zoomUrl = zoomUrl;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public void setMeetingNumber(String meetingNumber) {
            this.meetingNumber = meetingNumber;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public int getHistId() {
            return histId;
        }

        public void setHistId(int histId) {
            this.histId = histId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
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

        public int getPeriodId() {
            return periodId;
        }

        public void setPeriodId(int periodId) {
            this.periodId = periodId;
        }

        public long getLessonDate() {
            return lessonDate;
        }

        public void setLessonDate(long lessonDate) {
            this.lessonDate = lessonDate;
        }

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

        public String getLessonUrl() {
            return lessonUrl;
        }

        public void setLessonUrl(String lessonUrl) {
            this.lessonUrl = lessonUrl;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public int getOrderUser() {
            return orderUser;
        }

        public void setOrderUser(int orderUser) {
            this.orderUser = orderUser;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public int getLessonState() {
            return lessonState;
        }

        public void setLessonState(int lessonState) {
            this.lessonState = lessonState;
        }

        public String getLessonStateStr() {
            return lessonStateStr;
        }

        public void setLessonStateStr(String lessonStateStr) {
            this.lessonStateStr = lessonStateStr;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public int getIsTeacherComment() {
            return isTeacherComment;
        }

        public void setIsTeacherComment(int isTeacherComment) {
            this.isTeacherComment = isTeacherComment;
        }

        public int getIsStudentComment() {
            return isStudentComment;
        }

        public void setIsStudentComment(int isStudentComment) {
            this.isStudentComment = isStudentComment;
        }

        /**
         * Returns the raw code; nothing here restricts it to the three values listed on the field.
         */
        public int getReviewState() {
            return reviewState;
        }

        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the raw code. The meanings listed on the field are not enforced, so values
         * outside 1 to 7 pass through.
         */
        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public int getPlayTool() {
            return playTool;
        }

        public void setPlayTool(int playTool) {
            this.playTool = playTool;
        }

        public int getPlayToolTemplate() {
            return playToolTemplate;
        }

        public void setPlayToolTemplate(int playToolTemplate) {
            this.playToolTemplate = playToolTemplate;
        }

        /**
         * May return null when no lesson info was set, so callers reading its fields need a null
         * check.
         */
        public LessonInfoBean getLessonInfo() {
            return lessonInfo;
        }

        public void setLessonInfo(LessonInfoBean lessonInfo) {
            this.lessonInfo = lessonInfo;
        }

        public int getTeachType() {
            return teachType;
        }

        public void setTeachType(int teachType) {
            this.teachType = teachType;
        }

        /**
         * Lesson details nested in a row, reached as GetOrderListGsonBean.DataBean.LessonInfoBean.
         * It is static and Serializable, so a row holding it can be serialized whole.
         */
        public static class LessonInfoBean implements Serializable{

            private int lessonId;
            private int lessonType;//1专注力 2节律 3stem
            /**
             * lessonName and lessonTitle are separate strings, and neither is filled from the
             * other.
             */
            private String lessonName;
            private String lessonTitle;
            private String lessonUrl;
            private String content;
            private int playTool;
            private int hasMaterial;//是否有课后材料  1 有  0 没有
            private String coursewareUrl;
            /**
             * coursewareId is a String while lessonId is an int, so the two ids are not
             * interchangeable without conversion.
             */
            private String coursewareId;
            private int internalType;//1公开课  2正式课
            private int muteAudio;
            private String posterUrl;
            private int codePosition;
            private String introduceUrl;
            /**
             * maxLevel and minLevel are independent ints; nothing here checks that minLevel is not
             * above maxLevel.
             */
            private int maxLevel;
            private int minLevel;
            private int status; //status 0禁用1启用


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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Reads the lesson-level playTool, which may differ from DataBean.getPlayTool because
             * each one is set on its own.
             */
            public int getPlayTool() {
                return playTool;
            }

            public void setPlayTool(int playTool) {
                this.playTool = playTool;
            }

            /**
             * Returns an int, not a boolean, so callers compare it with 1 rather than test it
             * directly.
             */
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

            public String getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(String coursewareId) {
                this.coursewareId = coursewareId;
            }

            /**
             * Returns the raw code; only 1 and 2 are described on the field, and other values pass
             * through.
             */
            public int getInternalType() {
                return internalType;
            }

            public void setInternalType(int internalType) {
                this.internalType = internalType;
            }

            public int getMuteAudio() {
                return muteAudio;
            }

            public void setMuteAudio(int muteAudio) {
                this.muteAudio = muteAudio;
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

            public String getIntroduceUrl() {
                return introduceUrl;
            }

            public void setIntroduceUrl(String introduceUrl) {
                this.introduceUrl = introduceUrl;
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
            /**
             * Returns the raw status int; values other than those listed on the field pass through
             * unchanged.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
