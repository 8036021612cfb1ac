package com.kk.framework.model;

/**
 * Answer of the market address request; nothing reads it yet.
 */
public class MarketBean extends BaseBean {


}
