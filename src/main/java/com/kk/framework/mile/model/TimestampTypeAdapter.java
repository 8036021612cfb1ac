package com.kk.framework.mile.model;

/**
 * The same adapter as {@link com.kk.framework.model.TimestampTypeAdapter}, under the name the 1v1
 * screens use.
 */
public class TimestampTypeAdapter extends com.kk.framework.model.TimestampTypeAdapter {
}
