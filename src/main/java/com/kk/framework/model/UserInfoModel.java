/*
 * Holds a user's profile values and a list of course entries, and supports copying, equality and
 * hashing over a chosen subset of them. equals and hashCode use the same nine fields, so equal
 * models hash alike. courseList and melotUserId take no part in either, nor in toString or copy.
 * The course entries are Serializable like the model itself, so they do not block Java
 * serialization of the whole model.
 */
package com.kk.framework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserInfoModel implements Serializable {

    private int id;
    private String mobile;
    private String studentName;
    private int gender;
    private String birthday;
    private int diamonds;
    /**
     * Starts empty rather than null; getCourseList returns this same list, so callers' edits
     * change the model.
     */
    private List<CourseListBean> courseList = new ArrayList<>();
    private int hasCompleteInfo;
    private int melotUserId;
    private int mvps;
    private String headPortraitUrl;

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public int getHasCompleteInfo() {
        return hasCompleteInfo;
    }

    public void setHasCompleteInfo(int hasCompleteInfo) {
        this.hasCompleteInfo = hasCompleteInfo;
    }

    public int getMvps() {
        return mvps;
    }

    public void setMvps(int mvps) {
        this.mvps = mvps;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public int getMelotUserId() {
        return melotUserId;
    }

    public void setMelotUserId(int melotUserId) {
        this.melotUserId = melotUserId;
    }

    /**
     * Builds a new model from eight fields; courseList comes back as a fresh empty list, and
     * melotUserId and mvps as 0. Because equals also compares mvps, a model with mvps 3 is not
     * equal to its own copy, which has mvps 0; only a model with mvps 0 equals its copy. The
     * String fields share the same instances, which matters little since Strings are immutable.
     */
    public UserInfoModel copy() {
        UserInfoModel copyModel = new UserInfoModel();
        copyModel.setId(this.id);
        copyModel.setMobile(this.mobile);
        copyModel.setStudentName(this.studentName);
        copyModel.setGender(this.gender);
        copyModel.setBirthday(this.birthday);
        copyModel.setDiamonds(this.diamonds);
        copyModel.setHasCompleteInfo(this.hasCompleteInfo);
        copyModel.setHeadPortraitUrl(this.headPortraitUrl);
        return copyModel;
    }

    @Override
    public String toString() {
        // Prints the same nine fields that equals compares, leaving out courseList and
        // melotUserId.
        return "UserInfoModel{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", studentName='" + studentName + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", diamonds=" + diamonds +
                ", hasCompleteInfo=" + hasCompleteInfo +
                ", mvps=" + mvps +
                ", headPortraitUrl='" + headPortraitUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // UserInfoModel.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfoModel that = (UserInfoModel) o;
        // Objects.equals treats two null Strings as equal, so two models with unset mobile and
        // name can still match.
        return id == that.id &&
                gender == that.gender &&
                diamonds == that.diamonds &&
                hasCompleteInfo == that.hasCompleteInfo &&
                mvps == that.mvps &&
                Objects.equals(mobile, that.mobile) &&
                Objects.equals(studentName, that.studentName) &&
                Objects.equals(birthday, that.birthday) &&
                Objects.equals(headPortraitUrl, that.headPortraitUrl);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the nine fields used by equals, so equal models give equal hashes.
        // Changing any of them after the model is put in a HashSet or HashMap changes its hash.
        return Objects.hash(id, mobile, studentName, gender, birthday, diamonds, hasCompleteInfo, mvps, headPortraitUrl);
    }

    /**
     * Serializable because UserInfoModel is, and the course list is written along with it; a
     * non-serializable element would make serializing the whole model fail.
     */
    public static class CourseListBean implements Serializable {
        /**
         * categoryName : 人文
         * categoryImgPath : http://xxxxxxxx
         * remainderPeriods : 10
         * alreadyOnPeriods : 5
         * effectiveTime : 1581879564000
         */

        private String categoryName; //品牌名称
        private String categoryImgPath;
        private int remainderPeriods;//剩余课节数量
        private int alreadyOnPeriods;//已上课节数
        /**
         * effectiveTime is a long, matching the size of the sample value in the comment above.
         */
        private long effectiveTime;
        private int periodType;//课程类型

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryImgPath() {
            return categoryImgPath;
        }

        public void setCategoryImgPath(String categoryImgPath) {
            this.categoryImgPath = categoryImgPath;
        }

        public int getRemainderPeriods() {
            return remainderPeriods;
        }

        public void setRemainderPeriods(int remainderPeriods) {
            this.remainderPeriods = remainderPeriods;
        }

        public int getAlreadyOnPeriods() {
            return alreadyOnPeriods;
        }

        public void setAlreadyOnPeriods(int alreadyOnPeriods) {
            this.alreadyOnPeriods = alreadyOnPeriods;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public int getPeriodType() {
            return periodType;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }

    }
}
