/*
 * Carries one feedback record as plain data inside an outer wrapper: integer scores for several
 * skills, ids, paired summary, suggestion and other texts in two variants, and a time string. The
 * outer class holds only the result object. All reading and writing goes through simple getters
 * and setters, with no checks or conversions between fields. This wrapper does not build its inner
 * object up front, so result stays null until setResult is called.
 */
package com.kk.framework.mile.model;

/**
 * result : {"histId":-1,"periodId":-1,"pronunciation":2,"participation":4,"comprehension":8,"fluency":6,"creativity":5,"summary":"上前","cnSummary":"那个","other":"卡萨滴答","dTime":"2018-07-13T13:47:21.503","cnOther":"哒哒️","suggestion":"卡萨滴答","cnSuggestion":"哒哒哒"}
 */
public class TranslateGsonBean extends BaseBean{

    /**
     * Not initialized, so getResult returns null on a fresh instance; callers must check it before
     * reading fields such as getFluency.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class that can be built on its own and then passed to setResult.
     */
    public static class ResultBean {
        /**
         * histId : -1
         * periodId : -1
         * pronunciation : 2
         * participation : 4
         * comprehension : 8
         * fluency : 6
         * creativity : 5
         * summary : 上前
         * cnSummary : 那个
         * other : 卡萨滴答
         * dTime : 2018-07-13T13:47:21.503
         * cnOther : 哒哒️
         * suggestion : 卡萨滴答
         * cnSuggestion : 哒哒哒
         */

        private int histId;
        /**
         * teacherId and studentId do not appear in the sample above; like every int field here,
         * they stay 0 until set.
         */
        private int teacherId;
        private int studentId;
        private int periodId;
        /**
         * The five scores are stored as given, with no range check and no combined total; the
         * sample holds 2, 4, 8, 6 and 5.
         */
        private int pronunciation;
        private int participation;
        private int comprehension;
        private int fluency;
        private int creativity;
        private String suggestion;
        private String cnSuggestion;
        private String other;
        private String cnOther;
        /**
         * Kept as a raw String rather than a date type, so any parsing happens in the caller; its
         * accessors are named getDTime and setDTime with a capital D.
         */
        private String dTime;


        /**
         * summary and cnSummary follow the same pattern as the other texts: plain strings that
         * stay null until set.
         */
        private String summary;
        private String cnSummary;
        public int getHistId() {
            return histId;
        }

        public void setHistId(int histId) {
            this.histId = histId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getPeriodId() {
            return periodId;
        }

        public void setPeriodId(int periodId) {
            this.periodId = periodId;
        }

        public int getPronunciation() {
            return pronunciation;
        }

        public void setPronunciation(int pronunciation) {
            this.pronunciation = pronunciation;
        }

        public int getParticipation() {
            return participation;
        }

        public void setParticipation(int participation) {
            this.participation = participation;
        }

        public int getComprehension() {
            return comprehension;
        }

        public void setComprehension(int comprehension) {
            this.comprehension = comprehension;
        }

        public int getFluency() {
            return fluency;
        }

        public void setFluency(int fluency) {
            this.fluency = fluency;
        }

        public int getCreativity() {
            return creativity;
        }

        public void setCreativity(int creativity) {
            this.creativity = creativity;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCnSummary() {
            return cnSummary;
        }

        public void setCnSummary(String cnSummary) {
            this.cnSummary = cnSummary;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        public String getCnSuggestion() {
            return cnSuggestion;
        }

        public void setCnSuggestion(String cnSuggestion) {
            this.cnSuggestion = cnSuggestion;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getCnOther() {
            return cnOther;
        }

        public void setCnOther(String cnOther) {
            this.cnOther = cnOther;
        }

        public String getDTime() {
            return dTime;
        }

        public void setDTime(String dTime) {
            this.dTime = dTime;
        }
    }
}
