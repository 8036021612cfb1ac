/*
 * The playback record inside the function-tag envelope, holding the lesson and period ids of the
 * recorded lesson.
 */
package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * The record of a 1v1 lesson to play back.
 */
public class RecordInfoGsonBean extends BaseBean {

    private LessonRecordBean lessonRecord;

    public LessonRecordBean getLessonRecord() {
        return lessonRecord;
    }

    /**
     * Serializable, so the record can be passed on without its envelope.
     */
    public static class LessonRecordBean implements Serializable {
        private int lessonId;
        private int periodId;

        public int getLessonId() {
            return lessonId;
        }

        public int getPeriodId() {
            return periodId;
        }
    }
}
