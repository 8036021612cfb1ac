/*
 * Carries a status code, a success flag and optional course-selection data as a serializable event
 * payload. Each constructor fills a different subset of fields, and the rest keep Java defaults
 * (0, false, null). A receiver should therefore read only the fields that its event code implies
 * were set.
 */
package com.kk.framework.mile.model.event;

import com.kk.framework.mile.model.GetOrderListGsonBean;

public class EventClassFragment extends SuperBean {

    private int code;
    private boolean isSuccess;
    private int periodId;
    private int index;//选课
    /**
     * Holds the caller's reference, not a copy, so later changes to that DataBean show through
     * getOrderLessonListVO.
     */
    private GetOrderListGsonBean.DataBean orderLessonListVO;//选课
    private boolean isAllLeave;//选课

    public EventClassFragment(int code, boolean isSuccess) {
        this.code = code;
        this.isSuccess = isSuccess;
    }

    public EventClassFragment(int code, boolean isSuccess, int periodId) {
        this.code = code;
        this.isSuccess = isSuccess;
        this.periodId = periodId;
    }

    /**
     * The third argument here is periodId and the fourth is index.
     */
    public EventClassFragment(int code, boolean isSuccess, int periodId, int index) {
        this.code = code;
        this.isSuccess = isSuccess;
        this.periodId = periodId;
        this.index = index;
    }

    /**
     * Unlike the four-int form, the third argument here is index, so periodId stays 0.
     */
    public EventClassFragment(int code, boolean isSuccess, int index, GetOrderListGsonBean.DataBean orderLessonListVO) {
        this.code = code;
        this.isSuccess = isSuccess;
        this.index = index;
        this.orderLessonListVO = orderLessonListVO;
    }

    /**
     * Same as the form above plus isAllLeave; periodId stays 0 here too.
     */
    public EventClassFragment(int code, boolean isSuccess, int index, GetOrderListGsonBean.DataBean orderLessonListVO, boolean isAllLeave) {
        this.code = code;
        this.isSuccess = isSuccess;
        this.index = index;
        this.isAllLeave = isAllLeave;
        this.orderLessonListVO = orderLessonListVO;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public GetOrderListGsonBean.DataBean getOrderLessonListVO() {
        return orderLessonListVO;
    }

    public void setOrderLessonListVO(GetOrderListGsonBean.DataBean orderLessonListVO) {
        this.orderLessonListVO = orderLessonListVO;
    }

    public boolean isAllLeave() {
        return isAllLeave;
    }

    public void setAllLeave(boolean allLeave) {
        isAllLeave = allLeave;
    }
}
