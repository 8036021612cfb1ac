package com.kk.framework.mile.model;

/**
 * An element of an unused list bean; the answer's fields are not read anywhere.
 */
public class GrowthExchangeBean {
}
