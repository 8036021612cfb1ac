/*
 * Holds one teacher comment record as plain data: an outer wrapper whose single data object
 * carries numeric scores and flags, paired Chinese and English text fields, and student and
 * teacher names. Callers read and fill it only through getters and setters. No method validates,
 * converts or links one field to another, so any meaning of the numbers rests with the code that
 * produces or consumes the object. Because data starts as a new DataBean, getData returns a usable
 * object even before setData is called.
 */
package com.kk.framework.mile.model;

/**
 * data : {"hasMaterial":1,"lessonId":-1,"teacherId":-1,"rePoint":2,"prPoint":1,"concertration":2,"listeningComprehension":2,"pronunciation":1,"expressiveDesire":2,"cnPerfermence":"英语汉语","enPerfermence":"英语英语","cnOther":"上课内容上课内容","enOther":"上课内容上课内容呢","enLessonContent":"cesh ","cnOtherSuggestion":"的第四节课上课","enOtherSuggestion":"第四节课上课吗？","attendance":1}
 */
public class TeacherCommentBean  extends BaseBean{


    /**
     * Created when the wrapper is built, so getData returns null only if setData is handed null.
     * Code that reads fields right after construction gets zeros and nulls rather than an
     * exception.
     */
    private DataBean data = new DataBean();


    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole inner object and drops the one created at construction. Passing null
     * makes later getData calls return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer TeacherCommentBean instance and
     * holds no reference to one.
     */
    public static class DataBean {
        /**
         * hasMaterial : 1
         * lessonId : -1
         * teacherId : -1
         * rePoint : 2
         * prPoint : 1
         * concertration : 2
         * listeningComprehension : 2
         * pronunciation : 1
         * expressiveDesire : 2
         * cnPerfermence : 英语汉语
         * enPerfermence : 英语英语
         * cnOther : 上课内容上课内容
         * enOther : 上课内容上课内容呢
         * enLessonContent : cesh
         * cnOtherSuggestion : 的第四节课上课
         * enOtherSuggestion : 第四节课上课吗？
         * attendance : 1
         */

        private int hasMaterial;
        /**
         * An int field that is never set stays 0, so a value of 0 cannot be told apart from one
         * that was never filled; the sample in the class comment uses -1 here instead.
         */
        private int lessonId;
        private int studentId;
        private int rePoint;
        private int prPoint;
        private int concertration;
        private int listeningComprehension;
        private int pronunciation;
        private int expressiveDesire;
        /**
         * String fields stay null until set. Each Cn/En pair is stored separately, so filling one
         * language leaves the other unchanged.
         */
        private String cnPerfermence;
        private String enPerfermence;
        private String cnOther;
        private String enOther;
        private String enLessonContent;
        private String cnLessonContent;
        private String cnOtherSuggestion;
        private String enOtherSuggestion;
        /**
         * Like hasMaterial, attendance is a plain int with no range check; any value passed to
         * setAttendance is stored as given.
         */
        private int attendance;
        private String studentName;
        private String teacherName;

        public String getCnLessonContent() {
            return cnLessonContent;
        }

        public void setCnLessonContent(String cnLessonContent) {
            this.cnLessonContent = cnLessonContent;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        /**
         * Declared after its accessors; field order has no effect in Java, so cnName behaves like
         * the other String fields and starts as null.
         */
        private String cnName;

        public int getHasMaterial() {
            return hasMaterial;
        }

        public void setHasMaterial(int hasMaterial) {
            this.hasMaterial = hasMaterial;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getRePoint() {
            return rePoint;
        }

        public void setRePoint(int rePoint) {
            this.rePoint = rePoint;
        }

        public int getPrPoint() {
            return prPoint;
        }

        public void setPrPoint(int prPoint) {
            this.prPoint = prPoint;
        }

        public int getConcertration() {
            return concertration;
        }

        public void setConcertration(int concertration) {
            this.concertration = concertration;
        }

        public int getListeningComprehension() {
            return listeningComprehension;
        }

        public void setListeningComprehension(int listeningComprehension) {
            this.listeningComprehension = listeningComprehension;
        }

        public int getPronunciation() {
            return pronunciation;
        }

        public void setPronunciation(int pronunciation) {
            this.pronunciation = pronunciation;
        }

        public int getExpressiveDesire() {
            return expressiveDesire;
        }

        public void setExpressiveDesire(int expressiveDesire) {
            this.expressiveDesire = expressiveDesire;
        }

        public String getCnPerfermence() {
            return cnPerfermence;
        }

        public void setCnPerfermence(String cnPerfermence) {
            this.cnPerfermence = cnPerfermence;
        }

        public String getEnPerfermence() {
            return enPerfermence;
        }

        public void setEnPerfermence(String enPerfermence) {
            this.enPerfermence = enPerfermence;
        }

        public String getCnOther() {
            return cnOther;
        }

        public void setCnOther(String cnOther) {
            this.cnOther = cnOther;
        }

        public String getEnOther() {
            return enOther;
        }

        public void setEnOther(String enOther) {
            this.enOther = enOther;
        }

        public String getEnLessonContent() {
            return enLessonContent;
        }

        public void setEnLessonContent(String enLessonContent) {
            this.enLessonContent = enLessonContent;
        }

        public String getCnOtherSuggestion() {
            return cnOtherSuggestion;
        }

        public void setCnOtherSuggestion(String cnOtherSuggestion) {
            this.cnOtherSuggestion = cnOtherSuggestion;
        }

        public String getEnOtherSuggestion() {
            return enOtherSuggestion;
        }

        public void setEnOtherSuggestion(String enOtherSuggestion) {
            this.enOtherSuggestion = enOtherSuggestion;
        }

        public int getAttendance() {
            return attendance;
        }

        public void setAttendance(int attendance) {
            this.attendance = attendance;
        }

        /**
         * studentName and teacherName are only held here; nothing ties them to studentId or to any
         * other field.
         */
        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
