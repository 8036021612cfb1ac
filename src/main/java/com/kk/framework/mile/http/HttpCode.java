/*
 * Holds result codes as string constants, with OK_CODE as the success value. Because they are
 * strings, leading zeros survive, as in "00000013", and matching needs equals rather than ==. Some
 * values are ten digits long rather than eight. Several names share one value, so a matching code
 * cannot say which of those names was meant. A switch that uses two such names as case labels will
 * not compile.
 */
package com.kk.framework.mile.http;

/**
 * 记录协议返回的错误码配置
 */
public class HttpCode {
    public static final String OK_CODE  = "00000000";
    public static final String PWD_WRONG_OLD  = "20010403";
    public static final String APPLY_FAILED  = "40301013";
    public static final String OTHER_SIDE_ALREADY_SENDED  = "40301015";
    /**
     * ALREADY_FRIEND and ADD_FRIEND_ALREADY are both "40301006".
     */
    public static final String ALREADY_FRIEND  = "40301006";
    public static final String CANNOT_ADD_MYSELF  = "40301014";
    public static final String OTHERSIDE_FRIEND_LIMIT  = "40301012";
    public static final String ALREADY_APPLY  = "40301011";
    public static final String TODAY_APPLY_LIMIT  = "40301010";
    public static final String AWAKE_BEAR_FULL  = "40301009";
    public static final String AWAKE_BEAR_ALREADY  = "40301007";
    /**
     * MY_FRIEND_LIMIT and ADD_FRIEND_FULL share "40301005".
     */
    public static final String MY_FRIEND_LIMIT  = "40301005";
    public static final String ADD_FRIEND_FULL  = "40301005";
    public static final String ADD_FRIEND_CODE_ERROR  = "40501012";
    public static final String ADD_FRIEND_ALREADY  = "40301006";
    public static final String CAN_NOT_DRAW_EXP  = "40301008";
    public static final String EXP_NOT_ENOUGH  = "40301001";
    public static final String USE_PROP_NOT_EXISTS  = "40501011";
    public static final String USE_PROP_EXP_FULL  = "40301004";
    public static final String USE_PROP_STAR_NOT_ENOUGH= "40301003";
    public static final String USE_PROP_ALREADY  = "40301002";
    /**
     * ALREADY_BIND, ALREADY_BIND_PHONE and WECHAT_ALREADY_BIND all hold the ten-digit
     * "2011011402".
     */
    public static final String ALREADY_BIND  = "2011011402";
    public static final String ALREADY_BIND_PHONE="2011011402";//已经绑定过该手机号了
    /**
     * Same "10010103" as ACCOUNT_EXIT.
     */
    public static final String PHONE_HAS_REGISTER  ="10010103";//已注册
    public static final String LESSON_NOT_EXIT  ="50010105";//课程不存在
    public static final String AVI_NOT_EXIT  ="50010501";//录制视频不存在
    public static final String AVI_RECORDING  ="50010502";//录制中
    public static final String WECHAT_ALREADY_BIND  ="2011011402";
    public static final String BIND_ERROR_OPEN_PLATFORM  ="2011011202";
    public static final String BIND_ALREADY_BINDED  ="2011011201";
    public static final String AVI_ADD  ="50010503";//已有一个课程录制成功
    public static final String ACCOUNT_EXIT                = "10010103"; //账号已存在
    public static final String ACCOUNT_NOT_EXIT_CODE       = "10010104"; //账号不存在
    public static final String PHONE_NUM                   = "00000013";//手机号格式不正确
    public static final String CANNOT_RESEND_IN_ONE_MINUTE = "01220014";// 1分钟内不允许重复发送
    public static final String CODE_WRONG                  = "00000011";//验证码错误
    public static final String ACCOUNT_DIE    = "20010306";//账号被封禁
    public static final String PWD_ACCOUNT_WRONG            = "20010305"; //账号或密码错误
    public static final String PHONE_CHINESE = "00000014";//手机号不能有中文字符
    public static final String PHONE_TESHU  = "00000015";//手机号不能有特殊字符
    public static final String PHONE_ZIMU   = "00000016";//手机号不能有大写字母

    public static final String GOODS_NOT_EXIST        = "40301018"; //商品信息不存在
    /**
     * PERIODS_NOT_ENOUGH and GROWTH_DEL_FRIEND_NOT share "40301019".
     */
    public static final String PERIODS_NOT_ENOUGH        = "40301019"; //星点不足
    public static final String SETBEARNAME_SENSITIVE        = "40301016"; //修改的昵称有敏感字
    /**
     * Same "40301021" as LOCK_CLASS_CODE_ALREADY.
     */
    public static final String GROWTH_EXCHANGE_TIME_OUT        = "40301021"; //商品不在兑换时间内
    public static final String GROWTH_DEL_FRIEND_NOT        = "40301019"; //删除的好友不存在
    public static final String LOCK_CLASS_CODE_USED = "40301023";
    //锁定密码不存在
    public static final String LOCK_CLASS_CODE_INVALID = "40301022";
    //已经输入过该密码
    public static final String LOCK_CLASS_CODE_ALREADY = "40301021";
    //锁定课程失败
    public static final String LOCK_CLASS_FAILED = "40301020";
    public static final String LEARN_TASK_REWARD_ALREADY_GET = "40301028";//- 该任务已经领取过奖品 40301028
    public static final String LEARN_TASK_REWARD_NOT_DONE = "40301029";//- 未完成该任务的奖品不能领取 40301029

}
