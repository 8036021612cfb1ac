package com.kk.framework.model;

/**
 * The token and the student after a login or a bind.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private UserInfoModel user;

        public String getToken() {
            return token;
        }

        public UserInfoModel getUser() {
            return user;
        }
    }
}
