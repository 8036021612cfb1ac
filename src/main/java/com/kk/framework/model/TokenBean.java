/*
 * Holds a refreshed token and the student id; success and error come from BaseBean, and data stays
 * null when absent.
 */
package com.kk.framework.model;

/**
 * A refreshed token with the student id.
 */
public class TokenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private long id;

        public String getToken() {
            return token;
        }

        public long getId() {
            return id;
        }
    }
}
