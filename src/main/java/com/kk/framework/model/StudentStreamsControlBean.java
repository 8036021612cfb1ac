/*
 * Holds one student's audio and video switches in the classroom. The name is fixed when the bean
 * is made, and both switches start on until a setter turns them off.
 */
package com.kk.framework.model;

/**
 * Whether a student's audio and video are on in the classroom.
 */
public class StudentStreamsControlBean {

    private String studentName;
    private boolean audioEnable = true;
    private boolean videoEnable = true;

    public StudentStreamsControlBean(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }
}
