/*
 * Holds server error codes as strings, for callers that compare a response code against them to
 * handle specific failures.
 */
package com.kk.framework.http;

//后台返回的错误码，供需要特殊处理的场景使用
public class ErrorCode {
    public static final String VICODE_NO_FOUND = "31001";           //验证码不存在
    public static final String VICODE_ERROR = "31002";              //验证码不正确
    public static final String VICODE_60S_LATTER = "31003";      //该手机号已在60秒内获取验证码
    public static final String PHONE_NUM_ALREADY_BINDED = "31013";    //手机号已经绑定
    public static final String PHONE_NUM_VALID = "31015";
    public static final String ACCOUNT_BAD = "31018";               //该账号目前为禁用状态
    public static final String ACCOUNT_DESTORY = "31050";           //该账号已注销

    //banner
    public static final String BANNER_GIFT_HAS_GET = "3010";        //礼包已领取

    /**
     * These book and task codes are three digits and the banner code four, unlike the five-digit
     * account and verification codes above, so matching must use the exact string.
     */
    public static final String BOOK_COLLECT_UNLOCK = "440";  //该册书藏课未解锁
    public static final String TASK_REWARD_NOT_COMPLETE = "441";  //任务奖励未完成
    public static final String BOOK_COLLECT_LOCK_DUPLICATE = "442";//该册书藏课已被解锁
    public static final String TASK_REWARD_DUPLICATE = "444";  //任务奖励重复领取
}
