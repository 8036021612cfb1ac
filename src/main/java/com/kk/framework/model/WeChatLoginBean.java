package com.kk.framework.model;

/**
 * A WeChat login: the student when the account is known, else the thridpartId to bind a phone to.
 */
public class WeChatLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private UserInfoModel user;
        private String thridpartId;

        public String getToken() {
            return token;
        }

        public UserInfoModel getUser() {
            return user;
        }

        public String getThridpartId() {
            return thridpartId;
        }
    }
}
