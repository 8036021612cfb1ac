package com.kk.framework.model;

/**
 * The student read back from the server.
 */
public class UserInfoBean extends BaseBean {

    private UserInfoModel data;

    public UserInfoModel getData() {
        return data;
    }
}
