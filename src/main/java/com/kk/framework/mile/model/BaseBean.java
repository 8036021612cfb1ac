package com.kk.framework.mile.model;

import java.io.Serializable;

/**
 * Envelope of every answer of the function-tag API: TagCode "00000000" is success, code the
 * business code. Subclasses add their own fields.
 */
public class BaseBean implements Serializable {

    private String TagCode;
    private String code;

    public String getTagCode() {
        return TagCode;
    }

    public void setTagCode(String tagCode) {
        TagCode = tagCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
