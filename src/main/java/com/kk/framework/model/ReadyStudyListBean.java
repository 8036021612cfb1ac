/*
 * Models one page of the student's upcoming periods: data wraps the list of entries with a total
 * count, and each entry carries one period's lesson, teacher, start time, preview state and
 * courseware. No setters exist, so the fields can only be filled reflectively, as a JSON reader
 * does. Any field it does not fill keeps the Java default: 0 for the numbers and null for strings
 * and lists.
 */
package com.kk.framework.model;

import java.util.ArrayList;

/**
 * Upcoming periods of the student, one page at a time.
 */
public class ReadyStudyListBean extends BaseBean {

    /**
     * Null when the answer carried no data, for example on a failed answer; callers should check
     * it before reading entries or total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null, not only empty, when the answer has no entries key, so a loop over it needs
         * a null check.
         */
        private ArrayList<EntriesBean> entries;
        /**
         * A count sent by the server beside the list; nothing here ties it to the size of entries.
         */
        private int total;

        public ArrayList<EntriesBean> getEntries() {
            return entries;
        }

        public int getTotal() {
            return total;
        }

        public static class EntriesBean {
            private int periodId;
            private int lessonId;
            /**
             * Held as a long because a time value does not fit in an int.
             */
            private long periodStartTime;
            private int periodType;
            private int previewFlag;
            private int previewReward;
            private String headPortraitUrl;
            private String imageCourseware;
            private String lessonName;
            private String lessonNameEn;
            private String docInteractionCourseware;
            /**
             * A list of course document strings; like entries, it is null when absent rather than
             * empty.
             */
            private ArrayList<String> docCoursewareList;
            private int teacherId;
            private String teacherName;

            public int getPeriodId() {
                return periodId;
            }

            public int getLessonId() {
                return lessonId;
            }

            public long getPeriodStartTime() {
                return periodStartTime;
            }

            public int getPeriodType() {
                return periodType;
            }

            public int getPreviewFlag() {
                return previewFlag;
            }

            public int getPreviewReward() {
                return previewReward;
            }

            public String getHeadPortraitUrl() {
                return headPortraitUrl;
            }

            public String getImageCourseware() {
                return imageCourseware;
            }

            public String getLessonName() {
                return lessonName;
            }

            public String getLessonNameEn() {
                return lessonNameEn;
            }

            public String getDocInteractionCourseware() {
                return docInteractionCourseware;
            }

            public ArrayList<String> getDocCoursewareList() {
                return docCoursewareList;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }
        }
    }
}
