/*
 * Wraps the list of GrowthExpBean tasks on top of BaseBean, starting from an empty list.
 */
package com.kk.framework.mile.model;

import java.util.ArrayList;
import java.util.List;

public class GrowthExpListBean extends BaseBean {

    /**
     * 经验列表
     */
    private List<GrowthExpBean> expList;

    /**
     * Creates the empty list so getExpList is non-null unless setExpList(null) is called.
     */
    public GrowthExpListBean() {
        expList = new ArrayList<>();
    }

    public List<GrowthExpBean> getExpList() {
        return expList;
    }

    public void setExpList(List<GrowthExpBean> expList) {
        this.expList = expList;
    }
}
