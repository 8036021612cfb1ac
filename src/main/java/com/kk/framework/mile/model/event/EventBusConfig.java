/*
 * Lists the integer codes that event-bus messages carry to say which action a receiver should
 * take, such as login confirmation, payment callbacks, order and course list refreshes, and steps
 * of the preview and review flow. The codes run without gaps from 3000 to 3042. Receivers tell
 * events apart only by these values, so each new code needs a value not already used here.
 */
package com.kk.framework.mile.model.event;

public class EventBusConfig {


    /**
     * Numbering starts at 3000; two codes sharing a value would trigger the same receiver branch.
     */
    public static final int EVENT_MAIN_LOGIN = 3000;//登录二次确认

    public static final int EVENT_MAIN_CHECK_NEW_VERSION = 3001;//版本升级

    public static final int EVENT_MAIN_ASK_LEAVE = 3002;//课表请假

    public static final int EVENT_ALIPAY = 3003;//第三方调起支付宝

    public static final int EVENT_WXPAY = 3004;//第三方调起微信

    public static final int EVENT_ORDER = 3005;//支付成功后刷新订单列表

    public static final int EVENT_REFRESH_PAY_FRAGMENT = 3006;//刷新充值，支付界面

    public static final int EVENT_CLASS_DETAILS = 3007; //刷新权限内列表剩余课节数

    public static final int EVENT_CLASS_DETAILS_DESC = 3008; //刷新课程详情简介

    public static final int EVENT_REFRESH_HONOUR = 3009; //刷新我的荣誉

    public static final int EVENT_REVIEW_CHANGE_TO_2 = 3010; //切换到第2阶段

    public static final int EVENT_REVIEW_CHANGE_TO_3 = 3011; //切换到第3阶段

    public static final int EVENT_REVIEW_RESULT = 3012; //复习展示结束

    public static final int EVENT_REVIEW_FINISH = 3013; //预复习结束流程

    public static final int EVENT_REVIEW_3_SHOW = 3014; //复习第三阶段答案展示

    public static final int EVENT_REVIEW_3_HIDE = 3015; //复习第三阶段答案隐藏

    public static final int EVENT_PREVIEW_FINISH = 3016; //课节预习完成,动画播放完毕

    public static final int EVENT_REVIEW_FINISH_ACTIVITY = 3017; //复习结束，结束整个页面

    public static final int EVENT_PREVIEW_REFRESH = 3018; //预复习审核失败刷新页面

    public static final int EVENT_REVIEW_REFRESH = 3019; //复习模式审核失败刷新页面


    public static final int EVENT_LEAVE = 3020; //课程请假面板隐藏

    public static final int EVENT_ADD_COMMENT = 3021; //添加见面课评论记录

    public static final int EVENT_APPOINT_PUBLIC_CLASS = 3022; //预约公开课

    public static final int EVENT_REVIEW_LOW_SOUND = 3023; //低分贝播放

    public static final int EVENT_REVIEW_LOUND_SOUND = 3024;//高分贝播放

    public static final int EVENT_REVIEW_BGM_PAUSE = 3025;//暂停背景音乐

    /**
     * Not to be confused with EVENT_LEARNING_CENTER (3037), whose name differs only in spelling
     * and which carries a separate value.
     */
    public static final int EVENT_LEARNING_CENTRE = 3026;//显示学习中心

    /**
     * Separate from EVENT_ORDER (3005); a receiver listening for one does not react to the other.
     */
    public static final int EVENT_REFRESH_ORDER = 3027; //刷新订单列表页面

    public static final int EVENT_REFRESH_CLASS_LIST = 3028; //刷新课程列表的签到状态

    public static final int EVENT_ENTER_CLASS = 3029; //进入课节间

    public static final int EVENT_MONTH_REPORT_CAMERA = 3030; //每月报告截屏

    public static final int EVENT_CLASS_OVER = 3031; //录播末尾退出课节间

    public static final int EVENT_SHOW_REVIEW_DIALOG = 3032;//刷题页面检查得分项是否够，弹出弹窗

    public static final int EVENT_TEACHER_COMMENT_PREVIEW = 3033;//预复习老师点评界面取消注册

    public static final int EVENT_MY_CLASS_REFRESH = 3034;//我的课程刷新

    public static final int EVENT_ICPC_OK = 3035;

    public static final int EVENT_GAME_OK = 3036;

    public static final int EVENT_LEARNING_CENTER = 3037;//学习中心页面分享

    public static final int EVENT_ICBC_FINISH = 3038;//icbc小游戏分享

    public static final int EVENT_REFRESH_RANKING = 3039;//按钮切换

    public static final int EVENT_PAY_TOKIO = 3040;

    public static final int EVENT_INVITE = 3041;//邀请好友 分享

    /**
     * Highest code so far; the next free value is 3043.
     */
    public static final int EVENT_REFRESH_MAIN_ASK_NUM = 3042;//主页选课按钮请假数量
}
