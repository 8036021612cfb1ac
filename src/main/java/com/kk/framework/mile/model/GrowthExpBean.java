/*
 * Describes one experience task: its id, name, type, countdown, losable and total experience, and
 * a claim state. The static constants name the known values of type and of state, but the setters
 * accept any int and nothing checks a value against them.
 */
package com.kk.framework.mile.model;

public class GrowthExpBean {

    /**
     * TYPE_ values 0 to 7 are the known values of the type field.
     */
    public static final int TYPE_LOGIN = 0;//登录
    public static final int TYPE_COMPLETE_PREPARATION = 1;//完成会话差预习
    public static final int TYPE_COMPLETE_REVIEW = 2;//完成复习
    public static final int TYPE_COMPLETE_MAIN_CLASS = 3;//完成主课
    public static final int TYPE_COMPLETE_ACCESSORIAL_CLASS = 4;//完成附课
    public static final int TYPE_MASTER_INVITE = 5;//师徒邀请
    public static final int TYPE_MASTER_FINISH_APPRENTICESHIP = 6;//师傅完成徒弟任务
    public static final int TYPE_APPRENTICE_FINISH_APPRENTICESHIP = 7;//徒亲完成师徒任务

    /**
     * STATE_ values 0 to 3 are the known values of the state field; an unset state reads as 0, the
     * same as STATE_CAN_GET.
     */
    public static final int STATE_CAN_GET = 0;
    public static final int STATE_HAVE_GOTTEN = 1;
    public static final int STATE_NO_50 = 2;//没领够50个
    public static final int STATE_TIME_NOT_ARRIVE = 3;//时间没到

    /**
     * Stored as long, unlike the int type and state.
     */
    private long expId;
    /**
     * 经验类型名称
     */
    private String expName;
    /**
     * 经验类型
     */
    private int type;
    /**
     * 对应任务可领取剩余倒计时,单位为秒,为0表示当前已可领取
     */
    private long restTime;
    /**
     * 当日该活动可丢失经验值
     */
    private int lost;
    /**
     * 完成任务总共可获得最大经验数
     */
    private int totalExp;

    /**
     * 领取状态
     */
    private int state;


    public String getExpName() {
        return expName;
    }

    public void setExpName(String expName) {
        this.expName = expName;
    }

    public long getExpId() {
        return expId;
    }

    public void setExpId(long expId) {
        this.expId = expId;
    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getTotalExp() {
        return totalExp;
    }

    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }

    /**
     * Returns the raw int, which callers compare against the STATE_ constants themselves.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
