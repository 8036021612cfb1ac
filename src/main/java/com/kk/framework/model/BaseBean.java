package com.kk.framework.model;

import java.io.Serializable;

/**
 * Envelope of every business API answer: {success, error{code, message}}. Subclasses add their own
 * data field; error is null on success.
 */
public class BaseBean implements Serializable {

    private boolean success;
    private ErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Never null, so callers may read the code and message of any failed answer.
     */
    public ErrorBean getError() {
        return error == null ? new ErrorBean() : error;
    }

    @Override
    public String toString() {
        return "BaseBean{success=" + success + ", error=" + error + '}';
    }

    public static class ErrorBean implements Serializable {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "{code=" + code + ", message=" + message + '}';
        }
    }
}
