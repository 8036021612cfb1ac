/*
 * Holds a UserInfoBean login result and an integer status through plain accessors. toString prints
 * both, showing loginResult through its own toString, or as null when unset.
 */
package com.kk.framework.mile.model;

public class RegisterGsonBean extends BaseBean {
    private UserInfoBean loginResult;
    private int          status;

    public UserInfoBean getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(UserInfoBean loginResult) {
        this.loginResult = loginResult;
    }

    @Override
    public String toString() {
        return "RegisterGsonBean{" +
                "loginResult=" + loginResult +
                ", status=" + status +
                '}';
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
