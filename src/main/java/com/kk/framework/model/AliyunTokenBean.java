package com.kk.framework.model;

/**
 * Answer of the upload token request; nothing reads it yet.
 */
public class AliyunTokenBean extends BaseBean {


}
