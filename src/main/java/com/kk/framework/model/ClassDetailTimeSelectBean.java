/*
 * A begin and end time, a description, and the list of days a SKU can start on.
 */
package com.kk.framework.model;

import java.util.List;

/**
 * The days a SKU can start on, in milliseconds.
 */
public class ClassDetailTimeSelectBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long beginTime;
        private long endTime;
        private String desc;
        /**
         * The days are boxed Longs, so a null element would throw NullPointerException when
         * unboxed to a long.
         */
        private List<Long> availableDayList;

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getDesc() {
            return desc;
        }

        public List<Long> getAvailableDayList() {
            return availableDayList;
        }
    }
}
