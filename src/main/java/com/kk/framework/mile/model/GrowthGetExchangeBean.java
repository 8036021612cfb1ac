/*
 * Carries the exchangeable amount and the list of exchange items on top of BaseBean. The list
 * starts empty, and canExchange is never checked against the items in it.
 */
package com.kk.framework.mile.model;

import java.util.ArrayList;
import java.util.List;

public class GrowthGetExchangeBean extends BaseBean {

    /**
     * 可兑换流量值
     */
    private int canExchange;

    /**
     * 兑换列表
     */
    private List<GrowthExchangeBean> exchangeList;

    /**
     * Creates the empty list so getExchangeList is non-null unless setExchangeList(null) is
     * called.
     */
    public GrowthGetExchangeBean() {
        exchangeList = new ArrayList<>();
    }

    public int getCanExchange() {
        return canExchange;
    }

    public void setCanExchange(int canExchange) {
        this.canExchange = canExchange;
    }

    public List<GrowthExchangeBean> getExchangeList() {
        return exchangeList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setExchangeList(List<GrowthExchangeBean> exchangeList) {
        this.exchangeList = exchangeList;
    }
}
