/*
 * The other students of a class. data is a plain list of ClassRoomEnterBean's student entries,
 * with no DataBean wrapper.
 */
package com.kk.framework.model;

import java.util.List;

/**
 * The other students of a small class.
 */
public class GetVirtualStudentBean extends BaseBean {

    private List<ClassRoomEnterBean.DataBean.StudentListBean> data;

    public List<ClassRoomEnterBean.DataBean.StudentListBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Shows each student through that element's own toString.
        return "GetVirtualStudentBean{data=" + data + '}';
    }
}
