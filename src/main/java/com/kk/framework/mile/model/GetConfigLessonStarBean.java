package com.kk.framework.mile.model;

/**
 * The lessonStar config: the stars a 1v1 lesson awards.
 */
public class GetConfigLessonStarBean {

    private int common;

    public int getCommon() {
        return common;
    }
}
