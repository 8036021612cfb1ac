/*
 * Models the response for entering a classroom: an outer bean wrapping one DataBean. The DataBean
 * holds the session's tokens and channel names, lesson, textbook and teacher details, timing
 * values, and a list of student entries, each with its own list of game results. Plain getters and
 * setters move values in and out, and the only derived values are two time differences computed
 * from the stored timings. Each level's toString calls the next level's toString, so printing the
 * outer bean prints the whole tree.
 */
package com.kk.framework.model;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomEnterBean extends BaseBean {

    /**
     * Null until setData is called; getData returns whatever was set, including null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, not a copy, so later changes to that DataBean show through
     * getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through DataBean.toString, or data=null when no DataBean was set.
        return "ClassRoomEnterBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so instances exist without an enclosing ClassRoomEnterBean.
     */
    public static class DataBean {

        /**
         * remainingTime is a long like the other time values here, so it holds values beyond the
         * int range without truncation.
         */
        public long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getClassToken() {
            return classToken;
        }

        public void setClassToken(String classToken) {
            this.classToken = classToken;
        }

        public String getVirtualClassToken() {
            return virtualClassToken;
        }

        public void setVirtualClassToken(String virtualClassToken) {
            this.virtualClassToken = virtualClassToken;
        }

        public String getEmqToken() {
            return emqToken;
        }

        public void setEmqToken(String emqToken) {
            this.emqToken = emqToken;
        }

        public String getRadioVoice() {
            return radioVoice;
        }

        public void setRadioVoice(String radioVoice) {
            this.radioVoice = radioVoice;
        }

        /**
         * 老师状态. 1/3 上讲台；2 下课
         */
        public int getTeacherStageOn() {
            return teacherStageOn;
        }

        public void setTeacherStageOn(int teacherStageOn) {
            this.teacherStageOn = teacherStageOn;
        }

        public String getClassChannelName() {
            return classChannelName;
        }

        public void setClassChannelName(String classChannelName) {
            this.classChannelName = classChannelName;
        }

        public String getVirtualClassChannelName() {
            return virtualClassChannelName;
        }

        public void setVirtualClassChannelName(String virtualClassChannelName) {
            this.virtualClassChannelName = virtualClassChannelName;
        }

        /**
         * radioStatus is stored as a raw int; no method here checks it against its two documented
         * values.
         */
        public int getRadioStatus() {
            return radioStatus;
        }

        public void setRadioStatus(int radioStatus) {
            this.radioStatus = radioStatus;
        }

        public int getIsClassBegin() {
            return isClassBegin;
        }

        public void setIsClassBegin(int isClassBegin) {
            this.isClassBegin = isClassBegin;
        }

        public int getPeriodId() {
            return periodId;
        }

        public void setPeriodId(int periodId) {
            this.periodId = periodId;
        }

        public int getVirtualClassId() {
            return virtualClassId;
        }

        public void setVirtualClassId(int virtualClassId) {
            this.virtualClassId = virtualClassId;
        }

        /**
         * periodStartTime feeds getVideoDx, so a change to its unit changes that result.
         */
        public long getPeriodStartTime() {
            return periodStartTime;
        }

        public void setPeriodStartTime(long periodStartTime) {
            this.periodStartTime = periodStartTime;
        }

        /**
         * periodEndTime is only stored and printed; no method here compares it with
         * periodStartTime.
         */
        public long getPeriodEndTime() {
            return periodEndTime;
        }

        public void setPeriodEndTime(long periodEndTime) {
            this.periodEndTime = periodEndTime;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public String getLessonNameEn() {
            return lessonNameEn;
        }

        public void setLessonNameEn(String lessonNameEn) {
            this.lessonNameEn = lessonNameEn;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public int getTextbookId() {
            return textbookId;
        }

        public void setTextbookId(int textbookId) {
            this.textbookId = textbookId;
        }

        public String getTextbookNameEn() {
            return textbookNameEn;
        }

        public void setTextbookNameEn(String textbookNameEn) {
            this.textbookNameEn = textbookNameEn;
        }

        public String getTextbookName() {
            return textbookName;
        }

        public void setTextbookName(String textbookName) {
            this.textbookName = textbookName;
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

        /**
         * needDragGuide is stored as a raw int; nothing here limits it to the two documented
         * values.
         */
        public int getNeedDragGuide() {
            return needDragGuide;
        }

        public void setNeedDragGuide(int needDragGuide) {
            this.needDragGuide = needDragGuide;
        }

        /**
         * Returns the live list rather than a copy, so callers that add or remove entries change
         * this bean. The list starts empty and is null only if setStudentList was given null.
         */
        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        /**
         * Replaces the list reference outright, so later changes to the passed list show through
         * this bean.
         */
        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        /**
         * remainingTime and whiteboardId are declared after the accessors that read them; field
         * position in a Java class body does not affect those getters.
         */
        private long remainingTime;
        private String whiteboardId;

        private long videoStartTime;//视频开始时间
        private String teacherVideoPath;//视频地址

        /**
         * Server clock reading used only by classBeginDx; like videoStartTime, it has no setter in
         * this class.
         */
        private long nowServerTime;

        public String getWhiteboardId() {
            return whiteboardId;
        }

        public void setWhiteboardId(String whiteboardId) {
            this.whiteboardId = whiteboardId;
        }

        /**
         * Has no matching setter, unlike most fields here.
         */
        public String getTeacherVideoPath() {
            return teacherVideoPath;
        }

        //当前服务器时间到视频开始的时差
        public long classBeginDx() {
            // Positive when the video starts after the server's current time, negative once that
            // start has passed; e.g. videoStartTime 10000 and nowServerTime 4000 give 6000. Both
            // values must use the same unit and clock for the difference to mean anything. With
            // neither set, the result is 0.
            return videoStartTime - nowServerTime;
        }


        //视频开始到课节开始的时差
        public long getVideoDx() {
            // Positive when the video begins before the class period; e.g. videoStartTime 10000
            // and periodStartTime 12000 give dx 2000, and swapping them gives -2000. Unlike
            // classBeginDx, the subtraction order here is period minus video.
            long startTime = videoStartTime;
            long classStart = periodStartTime;
            long dx = classStart - startTime;
            return dx;
        }

        /**
         * 课节间音视频通讯Token
         */
        private String classToken;

        /**
         * 小课 1v1 间token
         */
        private String virtualClassToken;


        /**
         * emq连接参数token
         */
        private String emqToken;
        /**
         * 老师状态播报语音
         */
        private String radioVoice;
        /**
         * 老师状态 1/3 上讲台；2 下课
         */
        private int teacherStageOn;
        /**
         * 音视频大课间通讯Id
         */
        private String classChannelName;
        /**
         * 音视频小课间通讯Id
         */
        private String virtualClassChannelName;
        /**
         * emq播报状态 1 关闭 2 开启
         */
        private int radioStatus;
        /**
         * 上课状态
         */
        private int isClassBegin;
        /**
         * 课节的id
         */
        private int periodId;


        /**
         * Public field with no accessors, read and written directly, and left out of toString.
         */
        public  int classPeriodType;
        /**
         * 课节的小课ID
         */
        private int virtualClassId;
        /**
         * 上课开始时间
         */
        private long periodStartTime;
        /**
         * 上课结束时间
         */
        private long periodEndTime;
        /**
         * 课节lessonId
         */
        private int lessonId;
        /**
         * 课节名称英文
         */
        private String lessonNameEn;
        /**
         * 课节名称中文
         */
        private String lessonName;
        /**
         * 教材id
         */
        private int textbookId;
        /**
         * 教材名称英文
         */
        private String textbookNameEn;
        /**
         * 教材名称中文
         */
        private String textbookName;
        /**
         * 老师id
         */
        private int teacherId;
        /**
         * 老师名称
         */
        private String teacherName;
        /**
         * 是否需要新手引导拖拽操作 1需要 2不需要
         */
        private int needDragGuide;
        /**
         * 小课成员信息
         */
        private List<StudentListBean> studentList = new ArrayList<>();

        @Override
        public String toString() {
            // Lists each field except videoStartTime, teacherVideoPath, nowServerTime and
            // classPeriodType. studentList expands through StudentListBean.toString and, below
            // that, GameListBean.toString.
            return "DataBean{" +
                    "whiteboardId='" + whiteboardId + '\'' +
                    ", remainingTime=" + remainingTime +
                    ", classToken='" + classToken + '\'' +
                    ", virtualClassToken='" + virtualClassToken + '\'' +
                    ", emqToken='" + emqToken + '\'' +
                    ", radioVoice='" + radioVoice + '\'' +
                    ", teacherStageOn=" + teacherStageOn +
                    ", classChannelName='" + classChannelName + '\'' +
                    ", virtualClassChannelName='" + virtualClassChannelName + '\'' +
                    ", radioStatus=" + radioStatus +
                    ", isClassBegin=" + isClassBegin +
                    ", periodId=" + periodId +
                    ", virtualClassId=" + virtualClassId +
                    ", periodStartTime=" + periodStartTime +
                    ", periodEndTime=" + periodEndTime +
                    ", lessonId=" + lessonId +
                    ", lessonNameEn='" + lessonNameEn + '\'' +
                    ", lessonName='" + lessonName + '\'' +
                    ", textbookId=" + textbookId +
                    ", textbookNameEn='" + textbookNameEn + '\'' +
                    ", textbookName='" + textbookName + '\'' +
                    ", teacherId=" + teacherId +
                    ", teacherName='" + teacherName + '\'' +
                    ", needDragGuide=" + needDragGuide +
                    ", studentList=" + studentList +
                    '}';
        }

        /**
         * One student entry in the roster: id, name, a diamonds count and that student's game
         * results.
         */
        public static class StudentListBean {

            /**
             * Returns the live list, not a copy; it starts empty.
             */
            public List<GameListBean> getGameList() {
                return gameList;
            }

            /**
             * Replaces the reference outright, so the caller's list and this bean share later
             * changes.
             */
            public void setGameList(List<GameListBean> gameList) {
                this.gameList = gameList;
            }

            public int getStudentId() {
                return studentId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public int getDiamonds() {
                return diamonds;
            }

            public void setDiamonds(int diamonds) {
                this.diamonds = diamonds;
            }

            /**
             * 学生id
             */
            private int studentId;
            /**
             * 学生名称
             */
            private String studentName;
            private int diamonds;
            /**
             * Starts empty, so getGameList yields null only if setGameList was given null.
             */
            private List<GameListBean> gameList = new ArrayList<>();

            /**
             * One game result for a student, holding its index text, score and awards.
             */
            public static class GameListBean {

                public String getGameIndex() {
                    return gameIndex;
                }

                public void setGameIndex(String gameIndex) {
                    this.gameIndex = gameIndex;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public int getAwards() {
                    return awards;
                }

                public void setAwards(int awards) {
                    this.awards = awards;
                }

                /**
                 * 小游戏索引
                 */
                private String gameIndex;
                /**
                 * 成绩
                 */
                private int score;

                /**
                 * 奖励
                 */
                private int awards;

                @Override
                public String toString() {
                    // A null gameIndex prints as gameIndex='null', inside the quotes, the same as
                    // the text null would.
                    return "GameListBean{" +
                            "gameIndex='" + gameIndex + '\'' +
                            ", score=" + score +
                            ", awards=" + awards +
                            '}';
                }
            }

            @Override
            public String toString() {
                // Prints gameList first through each GameListBean.toString, then the scalar
                // fields.
                return "StudentListBean{" +
                        "gameList=" + gameList +
                        ", studentId=" + studentId +
                        ", studentName='" + studentName + '\'' +
                        ", diamonds=" + diamonds +
                        '}';
            }
        }
    }
}
