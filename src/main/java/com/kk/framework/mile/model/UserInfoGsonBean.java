package com.kk.framework.mile.model;

/**
 * The user of the 1v1 classroom.
 */
public class UserInfoGsonBean extends BaseBean {

    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
