/*
 * Carries a single experience-point amount as a serializable event payload, printed by toString
 * as, e.g., EventGrowAddExp{addExp=5}.
 */
package com.kk.framework.mile.model.event;

public class EventGrowAddExp extends SuperBean {

    private int addExp;

    public EventGrowAddExp(int addExp) {
        this.addExp = addExp;
    }

    public int getAddExp() {
        return addExp;
    }

    public void setAddExp(int addExp) {
        this.addExp = addExp;
    }

    @Override
    public String toString() {
        return "EventGrowAddExp{" +
                "addExp=" + addExp +
                '}';
    }
}
