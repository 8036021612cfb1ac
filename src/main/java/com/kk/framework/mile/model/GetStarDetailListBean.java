/*
 * Wraps a list of StarDetailBean entries on top of BaseBean, starting from an empty list.
 */
package com.kk.framework.mile.model;

import java.util.ArrayList;
import java.util.List;

public class GetStarDetailListBean extends BaseBean {

    /**
     * Starts as an empty ArrayList, so getData is non-null unless setData(null) is called.
     */
    private List<StarDetailBean> data = new ArrayList<>();

    public List<StarDetailBean> getData() {
        return data;
    }

    public void setData(List<StarDetailBean> data) {
        this.data = data;
    }
}
