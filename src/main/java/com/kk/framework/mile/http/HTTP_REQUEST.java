/*
 * Enumerates each request the client can make and binds it to a fixed string tag, which getApiName
 * returns. The tags come in two shapes: eight-digit numeric codes such as LOGIN's "20110103", and
 * paths that start with '/', such as "/bear/home/awaken". Nothing in the enum records which shape
 * a constant uses; only the string itself shows it. Each tag is set once when the class loads. Two
 * tags are incomplete on their own: RECORD_INFO_SMALL_CLASS ends in a periodId query parameter
 * with no value, and GET_CLASS_INFO_RESTFUL ends in a trailing slash.
 */
package com.kk.framework.mile.http;

/**
 * 设置接口请求类型；
 */
public enum HTTP_REQUEST {
	//公共接口，用户登录、注册、验证码等相关
	LOGIN("20110103"),
    SEND_SMS("10110101"),
    REGISTER("20110101"),
	LOGIN_VIA_PHONENUM("20110113"),
	/**
	 * Unlike the numeric codes around it, this tag is a path ending in "?periodId=" with nothing
	 * after the equals sign, so the returned string names the parameter but carries no id.
	 */
	RECORD_INFO_SMALL_CLASS("/classroom/class/record/info?periodId="),
	CHECK_VERIFYCODE("10110102"),
	CHANGE_PWD("20110104"),
	CHANGE_USERINFO("20000102"),
	GET_SECURITY_TOKEN("30110102"),
	GET_USERINFO("20110105"),
	GET_ORDER_LESSON("/teaching/lesson/student/order"),
	GET_COURSE_WARE("40110301"),
	ASK_LEAVE_GROUP_CLASS("/app/lessonClassRoom/userLeave"),
	GET_COURSE_ZIP("/material/lesson/course/zip"),
	GET_ADVISER_INFO("20000107"),
	GET_LATEST_VERSION("10000201"),
	CANCLE_ORDER("40000203"),
	UPLOAD_CALLBACK("30110101"),
	GET_CONFIG("10000202")
	,GET_TEACHER_COMMENT_INFO("/comments/app/1v2/comment"),
	/**
	 * This is the numeric form that sits beside GET_TEACHER_COMMENT_INFO, whose tag is the path
	 * "/comments/app/1v2/comment". The two constants return different strings and are not
	 * interchangeable.
	 */
	GET_TEACHER_COMMENT_INFO1("40000408")
	,GET_REQUIREMENT_LIST("40000411")
	,CREATE_STUDENT_COMMENT("40000409")
	,GET_STUDENT_COMMENT_INFO("40000410")
	,RECORD_INFO("50000106")
	,ENTER_CLASS("50000101"), LEAVE_CLASS("50000102")
	,GET_CLASS_INFO("50000105"),GET_CLASS_POINT("80000006"),
	TRANSLATE("40000412"),GET_USER_PERIOD_ALL_LIST("20000201"),
	GET_COURSE_WARE_NEW("40110302")
	,GET_STUDENT_ORDER_LIST("20000301"),GET_STUDENT_ORDER_DETAILS("20000302")
    ,GET_PUBLIC_CLASS_LIST("40000212"),GET_PUBLIC_CLASS_DETAILS("40000210"),APPOINT_LESSON("40000213")
	,GET_UNIT_WORDS("70000001"),GET_ACHIEVEMENT_LIST("70000003"),RECITE_WORDS_FEED("70000002")
	,POINT_FEEDBACK("70000005"),OBTAIN_ACHIEVEMENT("/app/achievement")
	,GET_PREVIEW_WORDS_LIST("80000001")
	,GET_REVIEW_WORDS_LIST("80000003")
	,GET_DISTRIBUTOR_ACCOUNT_INFO("10000205")
	,GET_LEARN_SCHEDULE("70000029")
	,GET_LEARN_INFO_LIST("70000028")
	,GET_LEARN_DAYS("70000031")
	,GET_TEACHER_INFO("70000030")
	,GET_SHARE_INFO("/app/2.7.0/shareinfo")
	,GET_REWARD_LIST("70000010")
	,GET_OPEN_TREASURE("70000011")
	,ADD_STUDENT_INTRODUCER("20000116")
	,BIND_WECHAT("20110114")
	,SHARE_RECORD("70000012")
	,SHARE_RECORED_2("70000050")
	,GET_RONG_ROOM_INFO("50000110"),
	GET_DYNAMIC("/bear/dynamic/get"),
	BIND_CLIENT_ID("/notify/clientId/upload"),
	WECHAT_LOGIN("/account/public/loginViaWeixin"),
	WECHAT_BIND("/account/bind/weixin"),
	SEND_SMS_VICODE("/common/public/sms/send"),
	GET_CLASS_PERIODID_DYNAMIC("/teaching/lesson/dynamic"),
	BIND_PHONE("/account/bind/phoneNum")

	//小熊接口
	,GET_EXCHANGE("/app/exchange/goods/list")
	, AWAKEN_BEAR("/bear/home/awaken")
	,GET_PROPLIST("/bear/prop/get")
	,EXCHANGE_PROP("/bear/prop/exchange")
	,GET_FRIENDLIST("/bear/friendList/get")
	,DELETE_FRIEND("/bear/friendList/cancel")
	,MANAGE_APPLY("/bear/friendList/manageApply")
	,SEARCH_FRIEND("/bear/friendList/searchFriend")
	,ADD_APPLY_FRIEND("/bear/friendList/applyAddFriend")
	,GET_APPLY_LIST("/bear/friendList/getApplyList")
	,RECOMMEND_FRIEND("/bear/friendList/getRecommendFriends")
	,GET_HOME("/app/bear/home/get")
	,GET_TRADE_LIST("/app/activity/trades")
	,GET_EXPIREDTIME("/app/userinfo/expiredStars/get")
	,GET_APPRENTICESHIPLIST("/bear/home/getApprenticeshipList")
	,GET_EXP_LIST("/bear/expList/get")
	,SET_BEARNAME("/bear/home/setBearName")
	,EXCHANGE("/app/exchange/goods/exchange")
	,DRAW_EXP("/bear/expList/draw")
	,GET_CLASS_INFO_RESTFUL("/classroom/lesson/")//课堂接口
	,ADD_FRIEND("/bear/friendList/add")
	,GET_BANNER_INFO("10000206")
	,ORDER_STAR_TEACHER("20000115")
	,GET_POKE_DEX("/bear/pokedex/get")
	, REFRESH_TOKEN("20110106")
	, GET_INDEX_CATEGORYLIST("/app/homePage/getCategoryList")
	, GET_CHILD_CLASS_LIST("/app/homePage/getChildClassList")
	, GET_CHILD_CLASS_DETAILS("/app/homePage/getChildClassDetail")
	,GET_NEWS_LIST("/app/homePage/getNewsList")
	,ADD_VIEW_COUNT("/app/homePage/addViewCount")
	,GET_LEVEL_PICTURES("/bear/pokedex/getLevelPictures")
	,GET_SYSTEM_TIME("/talkee/public/system/date")
	,GET_RANK_LIST("/app/learnCenter/getRankList")
	,GET_REWARD_SURVEY("/marketing/reward/survey")
	,LOCK_CLASS("/app/homePage/lockClass")
	,GET_REWARDS_LIST("/marketing/reward/list")
	,GET_OSS_TOKEN("/common/public/oss/token"), GET_GOAL("/marketing/goal")
	,SHARE_SAVE("/marketing/v2_3_3/share/save")
	,GET_PRE_LIST("/app/lessonClassRoom/getPreList")
	,GET_NEXT_LESSON("/app/lessonClassRoom/getNextLesson")
	,GET_SPLASH("/talkee/public/configs/device/splashscreen")
	,FEEDBACK("/comments/app/comment")
	,GET_BEAR_RESOURCE("/bear/config/get")
	,GET_LOTTERY("/app/activity/lottery/item")
	,GET_STAR_DETAIL("/app/star/details")
	,GET_LEARNING_TASK_LIST("/app/lessonClassRoom/getLearnTask")
	,GET_LEARNING_TASK_REWARD("/app/lessonClassRoom/getReward")
	,GET_RESTFUL_CONFIG("/app/config/list")
	,GET_USER_LOTTERY_INFO("/app/activity/lottery/info")
	,GET_TEACHER_INFOS("20000401")
	, GET_ORDER_LESSON_CANCLE_LESSONS("/app/orderLesson/canceledLessons");
	/**
	 * Holds the tag passed to the constructor. The field is not final, but nothing in the enum
	 * reassigns it, so each constant keeps the tag it was declared with.
	 */
	private String funcTag;

	private HTTP_REQUEST(String funcTag) {
		this.funcTag = funcTag;
	}
	
	/**
	 * Returns the tag exactly as declared, whether it is a code or a path. For
	 * GET_CLASS_INFO_RESTFUL that is "/classroom/lesson/", trailing slash included.
	 */
	public String getApiName(){
		return this.funcTag;
	}

}
