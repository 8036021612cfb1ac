/*
 * Overrides BaseBean's tag-code getter and setter to read and write its own public TagCode field.
 */
package com.kk.framework.mile.model;

public class StringGsonBean extends BaseBean {
    public String TagCode;

    @Override
    public String getTagCode() {
        return TagCode;
    }

    @Override
    public void setTagCode(String tagCode) {
        this.TagCode = tagCode;
    }

}
