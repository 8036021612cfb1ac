/*
 * Carries the outcome of claiming experience: the amount added, restExp and the total to show
 * afterwards. All three are stored as given, and totalExp is never computed from the other two.
 */
package com.kk.framework.mile.model;

public class GrowthExpDrawBean extends BaseBean{

    /**
     * 领取活动获得经验值
     */
    private int addExp;

    /**
     * Has no documented meaning of its own; it is stored and returned unchanged.
     */
    private int restExp;

    /**
     * 领取完经验后的要显示的总经验值
     */
    private int totalExp;


    public int getTotalExp() {
        return totalExp;
    }

    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }

    public int getAddExp() {
        return addExp;
    }

    public void setAddExp(int addExp) {
        this.addExp = addExp;
    }

    public int getRestExp() {
        return restExp;
    }

    public void setRestExp(int restExp) {
        this.restExp = restExp;
    }
}
