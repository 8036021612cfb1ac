/*
 * The outer object holds one page of past periods in data.entries, along with a total. Each entry
 * describes a period: its lesson, teacher, materials, times, state flags, rewards and recorded
 * video slices. Only the entry and video types are Serializable, so those objects can be passed on
 * without DataBean.
 */
package com.kk.framework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Past periods of the student, one page at a time.
 */
public class AlreadyStudyListBean extends BaseBean {

    /**
     * Null if the answer has no data, so check before reading entries or total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EntriesBean> entries;
        /**
         * Read on its own rather than as entries.size(), so it can differ from the length of this
         * page.
         */
        private int total;

        public List<EntriesBean> getEntries() {
            return entries;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Serializable, together with its list of video slices. This lets a single entry be passed
         * on as one object.
         */
        public static class EntriesBean implements Serializable {
            private String lessonName;
            private String lessonNameEn;
            private String teacherName;
            private String headPortraitUrl;
            private String imageCourseware;
            private String docInteractionCourseware;
            /**
             * Declared as ArrayList rather than List, so the getter hands out a concrete,
             * Serializable list. The getter returns the stored list itself, so changes to it
             * change the entry.
             */
            private ArrayList<String> docHomeworkList;
            /**
             * Each of these three times is a long. It reads as 0 if the answer does not set it.
             */
            private long periodStartTime;
            private long teacherStartTime;
            private long teacherEndTime;
            private int periodId;
            private int lessonId;
            private int periodType;
            /**
             * These int flags and counts all default to 0 when absent, so 0 cannot be told apart
             * from a missing value.
             */
            private int isMvp;
            private int previewFlag;
            private int lessonState;
            private int studentAbnormalState;
            private int teacherAbnormalState;
            private int diamonds;
            private int previewReward;
            /**
             * Null if the entry has no slices. Each slice pairs a file name with its start time.
             */
            private List<VedioListBean> vedioList;

            public String getLessonName() {
                return lessonName;
            }

            public String getLessonNameEn() {
                return lessonNameEn;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getHeadPortraitUrl() {
                return headPortraitUrl;
            }

            public String getImageCourseware() {
                return imageCourseware;
            }

            public String getDocInteractionCourseware() {
                return docInteractionCourseware;
            }

            public ArrayList<String> getDocHomeworkList() {
                return docHomeworkList;
            }

            public long getPeriodStartTime() {
                return periodStartTime;
            }

            public long getTeacherStartTime() {
                return teacherStartTime;
            }

            public long getTeacherEndTime() {
                return teacherEndTime;
            }

            public int getPeriodId() {
                return periodId;
            }

            public int getLessonId() {
                return lessonId;
            }

            public int getPeriodType() {
                return periodType;
            }

            public int getIsMvp() {
                return isMvp;
            }

            public int getPreviewFlag() {
                return previewFlag;
            }

            public int getLessonState() {
                return lessonState;
            }

            public int getStudentAbnormalState() {
                return studentAbnormalState;
            }

            public int getTeacherAbnormalState() {
                return teacherAbnormalState;
            }

            public int getDiamonds() {
                return diamonds;
            }

            public int getPreviewReward() {
                return previewReward;
            }

            public List<VedioListBean> getVedioList() {
                return vedioList;
            }

            public static class VedioListBean implements Serializable {
                private long sliceStartTime;
                private String fileName;

                public long getSliceStartTime() {
                    return sliceStartTime;
                }

                public String getFileName() {
                    return fileName;
                }
            }
        }
    }
}
