/*
 * Wraps three counts in a nested DataBean reached through the data field, on top of whatever
 * BaseBean supplies. The counts are stored as given and are never derived from each other.
 */
package com.kk.framework.mile.model;

public class GetRewardSurveyGsonBean extends BaseBean{

    /**
     * Null until setData is called, so getData().getRegisteredNum() needs a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested holder for the three counts, each defaulting to 0 when unset.
     */
    public static class DataBean {
        private int registeredNum;
        private int listenedNum;
        private int costedNum;

        public int getRegisteredNum() {
            return registeredNum;
        }

        public void setRegisteredNum(int registeredNum) {
            this.registeredNum = registeredNum;
        }

        public int getListenedNum() {
            return listenedNum;
        }

        public void setListenedNum(int listenedNum) {
            this.listenedNum = listenedNum;
        }

        public int getCostedNum() {
            return costedNum;
        }

        public void setCostedNum(int costedNum) {
            this.costedNum = costedNum;
        }
    }
}
