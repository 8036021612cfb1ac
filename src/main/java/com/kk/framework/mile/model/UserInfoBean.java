package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * The user of the 1v1 classroom with the student's own information.
 */
public class UserInfoBean implements Serializable {

    private int userId;
    private StudentInfoVO studentInfo;

    public int getUserId() {
        return userId;
    }

    public StudentInfoVO getStudentInfo() {
        return studentInfo;
    }
}
