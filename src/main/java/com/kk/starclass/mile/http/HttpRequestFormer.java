/*
 * Builds the request data for the app's server calls in two forms and returns it for a caller to
 * send. Methods returning String start from getBaseJson, add a function tag taken from an
 * HTTP_REQUEST constant plus their own fields, and pass the JSONObject to
 * SecurityFunctions.getSVRequestString; on a JSONException they return an empty string. Methods
 * returning RestfulEntity fill a String map and hand it with an API path to getRestfulEntity,
 * which adds a query string, the form body and a header map from getHeaderMap. Both forms read the
 * user id and token from the Setting singleton when the builder runs, so a built request keeps the
 * values current at that moment.
 */
package com.kk.starclass.mile.http;

import android.content.Context;
import android.text.TextUtils;

import com.kk.framework.core.FrameWorkManager;
import com.kk.framework.mile.http.HTTP_REQUEST;
import com.kk.framework.mile.http.ReleaseConfig;
import com.kk.framework.mile.http.RestfulEntity;
import com.kk.framework.mile.model.UserInfoBean;
import com.kk.framework.util.DeviceUtils;
import com.kk.framework.util.SecurityFunctions;
import com.kk.starclass.util.Setting;
import com.kk.starclass.util.DeviceInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the fields are constants, so the class keeps no state of its own; the
 * only shared data is whatever Setting.getInstance() holds when a builder is called.
 */
public class HttpRequestFormer {
	// 参数 key
	public static final int PRODUCT_ID = 1;
	/**
	 * These single-letter keys are filled by getBaseJson for JSON requests and by getHeaderMap for
	 * RestfulEntity headers, so the same key string appears in both forms.
	 */
	public static final String KEY_A = "a";
	public static final String KEY_P = "p";
	public static final String KEY_V = "v";
	public static final String KEY_T = "t";
	public static final String KEY_C = "c";
	public static final String KEY_S = "s";
	/**
	 * Builders add this key only when the stored user id is positive, so a request built while
	 * that id is zero or negative carries no userId at all instead of a 0.
	 */
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_HIST_ID = "histId";
	/**
	 * Put only when Setting returns a token with at least one character; a null or empty token
	 * leaves the key out.
	 */
	public static final String KEY_TOKEN = "token";
	/**
	 * Every JSON builder sets this to an HTTP_REQUEST constant's getApiName(); the RestfulEntity
	 * builders use that same kind of name as the request path instead.
	 */
	public static final String KEY_FUNCTION_TAG = "FuncTag";
	public static final String KEY_PHONE_NUMBER = "phoneNum";
	public static final String KEY_PWD = "pwd";
	public static final String KEY_POSITION = "position";
	public static final String KEY_LEVEL_ID = "levelId";
	/**
	 * Sent by getConfig and getRestfulConfig only when the caller's key is non-null; an empty
	 * string still goes out.
	 */
	public static final String KEY_CONFIG_KEY = "configKey";
	public static final String KEY_INTRODUCER = "introducer";
	/**
	 * Holds either LOGIN_TYPE or LOGIN_TYPE_EMAIL, and that number plus phoneNum versus email is
	 * what separates the two password logins that share one function tag.
	 */
	public static final String KEY_LOGIN_TYPE = "loginType";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_SMS_TYPE = "smsType";
	private static final String KEY_RECOMMEND = "recommended";
	/**
	 * Shared by bindPhone, loginViaPhoneNum, register, checkVerifyCode and the first changePWD
	 * overload.
	 */
	private static final String KEY_VERIFYCODE = "verifyCode";
	private static final String KEY_TYPE = "type";
	private static final String KEY_OLD_PWD = "oldpwd";
	private static final String KEY_NEW_PWD = "newpwd";
	private static final String KEY_ORDER = "order";
	private static final String KEY_QUERY_STATE = "queryState";
	/**
	 * KEY_TEACHERID and KEY_TEACHER_ID hold the same text, so either constant produces the same
	 * JSON key and swapping one for the other changes nothing that is sent.
	 */
	private static final String KEY_TEACHERID = "teacherId";
	/**
	 * Same text as KEY_T, so the timestamp that getOrderStarTeacher adds through this constant
	 * lands under the key KEY_T names.
	 */
	private static final String KEY_TIME_STAMP = "t";
	private static final String KEY_ATMOSPHERE = "atmosphere";
	private static final String KEY_INTERACTION = "interaction";
	/**
	 * KEY_PERIOD_ID and KEY_PERIODID are the same string; askLeaveGroupClass and the RestfulEntity
	 * getTeacherCommentInfo use the second, the other period builders the first.
	 */
	private static final String KEY_PERIOD_ID = "periodId";
	private static final String KEY_SOUND_ARTICULATION = "soundArticulation";
	/**
	 * Same string as KEY_STUDENTID; the JSON builders use this one and the RestfulEntity
	 * getTeacherCommentInfo uses the other.
	 */
	private static final String KEY_STUDENT_ID = "studentId";
	private static final String KEY_TEACHER_ID = "teacherId";
	private static final String KEY_VIDEO_SHARPNESS = "videoSharpness";
	private static final String KEY_CITY_ID = "cityId";
	private static final String KEY_BIRTH = "birthday";
	private static final String KEY_CN_USERNAME = "cnUserName";
	private static final String KEY_EN_USERNAME = "enUserName";
	private static final String KEY_GENDER = "gender";
	private static final String KEY_LESSON_ID = "lessonId";
	private static final String KEY_CANCLE_REASON = "cancleReason";
	private static final String KEY_STUDENTID = "studentId";
	private static final String KEY_ENTER_TYPE = "enterType";
	private static final String KEY_ROLE_TYPE = "roleType";
	private static final String KEY_PERIODID = "periodId";
	/**
	 * The key sent is deviceUid; bindWeChat and loginViaPhoneNum fill it from
	 * DeviceUtils.getMacid, while enterClass and leaveClass take the value from their caller.
	 */
	private static final String KEY_DEVICE_ID = "deviceUid";
	private static final String KEY_REQUIRE_IDS = "requireIds";
	private static final String KEY_FILE_TYPE = "fileType";
	private static final String KEY_FILE_NAME = "fileName";
	private static final String KEY_OFFSET = "offset";
	private static final String KEY_START = "start";
	/**
	 * Sent as loginType by login, while loginEmail sends LOGIN_TYPE_EMAIL under the same key with
	 * the same function tag.
	 */
	private static final int LOGIN_TYPE = 3;
	private static final int LOGIN_TYPE_EMAIL = 2;
	/**
	 * accessToken and openId are sent by bindWeChat as JSON and by weChatLogin and weChatBind as
	 * map entries.
	 */
	private static final String KEY_ACCESSTOKEN = "accessToken";
	private static final String KEY_OPENID = "openId";
	
	
	/**
	 * Creates a new map on every call, so each RestfulEntity gets its own header whose timestamp
	 * is taken at build time. All values are strings here: the 2 under KEY_P and PRODUCT_ID are
	 * converted to text, whereas getBaseJson stores the same fields as numbers.
	 */
	private static Map<String, String> getHeaderMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_P, "2");
		params.put(KEY_A, String.valueOf(PRODUCT_ID));
		params.put(KEY_V, ReleaseConfig.getAppVersion());
		params.put(KEY_C, String.valueOf(ReleaseConfig.getChannel()));
		// Epoch milliseconds as decimal text, e.g. a reading of 1234567 becomes "1234567"; it is
		// read once, and getRestfulEntity copies this very map, so the header and the input to
		// KEY_S carry the same value.
		params.put(KEY_T, System.currentTimeMillis() + "");
		// A zero or negative id leaves userId out of the header rather than sending it.
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance()
					.getUserInfo().getMelotUserId()));
		}
		// TextUtils.isEmpty is already true for null, so together the two checks let through only
		// tokens of one or more characters.
		if (Setting.getInstance().getToken() != null
				&& !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return params;
	}

	/**
	 * Turns the map into a query string that begins with '?' and joins pairs with '&'; an empty
	 * map yields "" with no '?'. Pairs follow the HashMap's iteration order, which is not the
	 * order they were put, and keys and values are concatenated as they are. Example: {periodId=7,
	 * token=ab} can give "?periodId=7&token=ab" or "?token=ab&periodId=7".
	 */
	private static String getRequestStr(Map<String, String> params) {
		String path = "";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Length works as the first-pair test because every appended segment contains at least
			// '=', so after one pair the string is never empty again.
			if (path.length() == 0) {
				path = "?" + entry.getKey() + "=" + entry.getValue();
			} else {
				path = path + "&" + entry.getKey() + "=" + entry.getValue();
			}
		}
		return path;
	}

	/**
	 * Packs one call into a RestfulEntity: path is the API name plus any suffix the caller
	 * appended, param is the query-string form of params, formbody is the params map itself, and
	 * header comes from getHeaderMap. formbody holds a reference to params, so changing that map
	 * afterwards changes formbody but not the param string already built.
	 */
	private static RestfulEntity getRestfulEntity(Map<String, String> params, String path) {
		RestfulEntity entity = new RestfulEntity();
		entity.path = path;
		entity.param = getRequestStr(params);
		entity.formbody = params;
		entity.header = getHeaderMap();
		// The copy merges header and params for computing KEY_S; params is added second, so on a
		// shared key its value wins. getBearResource puts "a"="1" and the header holds
		// "a"=String.valueOf(PRODUCT_ID)="1", so the merged value is "1" either way.
		Map<String, String> tmp = new HashMap<String, String>(entity.header);
		tmp.putAll(params);
		// The value is computed from the copy and only then stored in entity.header, so the KEY_S
		// entry is not part of its own input; any header field added after this line would be
		// missing from that computation.
		entity.header.put(KEY_S, SecurityFunctions.getSVRequestString(tmp));
		return entity;
	}
	/**
	 * 登录
	 * @param phoneNum 手机号码
	 * @param pwd 密码
	 * @return 身份验证和加密后的Json字符串
	 */
	public static String login(String phoneNum, String pwd) {
		// Starts as "" so that a JSONException returns an empty string instead of a half-built
		// request; "" is the failure value callers get from this method.
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Shares the LOGIN tag with loginEmail, and, unlike getTeacherInfos just below, adds
			// no user id or token, since it sends credentials instead.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LOGIN.getApiName());
			json.put(KEY_LOGIN_TYPE, LOGIN_TYPE); // 3 手机号登录
			json.put(KEY_PHONE_NUMBER, phoneNum);
			json.put(KEY_PWD, pwd);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	/**
	 * Get teacher infos by id.
	 *
	 * @param teacherId the teacherId.
	 * @return String the result.
	 */
	public static String getTeacherInfos(int teacherId) {
		// teacherId goes in as a JSON number while the user id goes in as text from
		// String.valueOf, the same split the other JSON builders use.
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_TEACHER_INFOS.getApiName());
			json.put(KEY_TEACHERID, teacherId);
			// The id and token are read from Setting at this moment, so the returned string
			// reflects the user set when this method ran.
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}

	/**
	 * 邮箱登录
	 * @param email 邮箱地址
	 * @param pwd 密码
	 * @return
	 */
	public static String loginEmail(String email, String pwd) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Same LOGIN tag as login; the request differs in loginType and in sending email in
			// place of phoneNum, and carries no device id, user id or token.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LOGIN.getApiName());
			json.put(KEY_LOGIN_TYPE, LOGIN_TYPE_EMAIL); // 2 邮箱登录
			json.put(KEY_EMAIL, email);
			json.put(KEY_PWD, pwd);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	/**
	 * 发送手机验证码
	 * @param smsType 验证码短信类型
	 * @param phone 手机号码
	 * @return
	 */
	
	public static String sendSMS(int smsType,String phone) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// smsType is stored as a JSON number here, whereas sendViCode puts the same key into
			// its map as decimal text.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.SEND_SMS.getApiName());
			json.put(KEY_SMS_TYPE, smsType); 
			json.put(KEY_PHONE_NUMBER, phone);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	/**
	 * 添加学生介绍者
	 * @param introducer 介绍人账号
	 * @return
	 */	
	public static String addStudentIntroducer(String introducer) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// The introducer is sent as given; JSONObject.put with a null value removes the key,
			// so a null introducer is simply absent.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.ADD_STUDENT_INTRODUCER.getApiName());
			json.put(KEY_INTRODUCER, introducer); 
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// getBaseJson already set KEY_A to PRODUCT_ID, so this put replaces it with the same
			// value; KEY_T is added as a number because getBaseJson includes no timestamp.
			json.put(KEY_A, PRODUCT_ID);
			json.put(KEY_T, System.currentTimeMillis());
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	/**
	 * 绑定微信号
	 * @param openId  微信用户openid
	 * @param accessToken  微信验证用Token的参数
	 * @return
	 */	
	public static String bindWeChat(String openId, String accessToken) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Unlike weChatBind, this sends the binding as a JSON string with the BIND_WECHAT tag
			// and also attaches the device id.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.BIND_WECHAT.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_OPENID, openId); 
			json.put(KEY_ACCESSTOKEN, accessToken);
			// The device id comes from DeviceUtils.getMacid with the application from
			// FrameWorkManager, so no Context parameter is needed.
			json.put(KEY_DEVICE_ID, DeviceUtils.getMacid(FrameWorkManager.getApplication()));
			json.put(KEY_A, PRODUCT_ID);

			// The timestamp is a JSON number of epoch milliseconds, read once when the request is
			// built.
			json.put(KEY_T, System.currentTimeMillis());
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	/**
	 * 微信登录
	 * @param openId
	 * @param accessToken
	 * @return
	 */
	public static RestfulEntity weChatLogin( String openId,String accessToken) {
		// Only the two credentials go into params; user id and token, if Setting holds them, reach
		// the request only through the header from getHeaderMap.
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_ACCESSTOKEN, accessToken);
		params.put(KEY_OPENID, openId);
		return getRestfulEntity(params, HTTP_REQUEST.WECHAT_LOGIN.getApiName());
	}
	
	/**
	 * 绑定微信
	 * @param openId
	 * @param accessToken
	 * @return
	 */
	public static RestfulEntity weChatBind( String openId,String accessToken) {
		// Unlike weChatLogin, user id and token are also put into params, so they appear in the
		// query string and form body as well as in the header.
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_ACCESSTOKEN, accessToken);
		params.put(KEY_OPENID, openId);
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.WECHAT_BIND.getApiName());
	}
	
	/**
	 * 课群动态
	 * @param periodId
	 * @return
	 */
	
	public static RestfulEntity getClassDynamic(int periodId) {
		// Identity fields go into params so they are also part of the query string and form body,
		// not only the header.
		Map<String,String> params = new HashMap<String,String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// periodId+"" gives the decimal text, e.g. 15 becomes "15"; the map holds only String
		// values.
		params.put(KEY_PERIOD_ID, periodId+"");
		return getRestfulEntity(params, HTTP_REQUEST.GET_CLASS_PERIODID_DYNAMIC.getApiName());
		
	}
	
	/**
	 * 发送短信验证码
	 * @param phoneNum  手机号码
	 * @param smsType   验证码短信类型
	 * @return
	 */	
	public static RestfulEntity sendViCode(String phoneNum,int smsType) {
		// The phone number is stored as given; a null value stays in the HashMap and getRequestStr
		// writes it as the text null.
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_PHONE_NUMBER,phoneNum);
		// String.valueOf gives the decimal text, e.g. 4 becomes "4", matching the String-only map.
		params.put(KEY_SMS_TYPE, String.valueOf(smsType));
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.SEND_SMS_VICODE.getApiName());
	}
	
	
	/**
	 * 绑定手机号码
	 * @return
	 */
	public static RestfulEntity bindPhone( String phoneNum, int checkPhoneNum,String verifyCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_PHONE_NUMBER, phoneNum);
		// checkPhoneNum uses a literal key that has no constant, and its int is sent as decimal
		// text.
		params.put("checkPhoneNum", String.valueOf(checkPhoneNum));
		params.put(KEY_VERIFYCODE, verifyCode);
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.BIND_PHONE.getApiName());
	}
	/**
	 * 获取已取消列表
	 * @return
	 */	
	public static RestfulEntity getCancledLessons(Context mContext) {
		// Adds the user id but not the token to params; the token still travels in the header when
		// Setting holds one.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_ORDER_LESSON_CANCLE_LESSONS.getApiName());
	}
	
	/**
	 * 登录2（手机号）
	 * @param phone 手机号
	 * @param verifyCode 验证码
	 * @return
	 */
	public static String loginViaPhoneNum(String phone, String verifyCode) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Uses a verification code instead of a password and, unlike login, attaches the
			// device id, KEY_A and a numeric timestamp.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LOGIN_VIA_PHONENUM.getApiName());
			json.put(KEY_PHONE_NUMBER, phone);
			json.put(KEY_VERIFYCODE, verifyCode);
			json.put(KEY_DEVICE_ID, DeviceUtils.getMacid(FrameWorkManager.getApplication()));
			json.put(KEY_A, PRODUCT_ID);
			json.put(KEY_T, System.currentTimeMillis());
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	/**
	 * 注册
	 * @return
	 */	
	public static String register(String recommend, String psw,
			String verify, String phone) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.REGISTER.getApiName());
			// TextUtils.isEmpty treats null and "" alike, so either value leaves the recommended
			// key out instead of sending an empty referral.
			if(!TextUtils.isEmpty(recommend)){
				json.put(KEY_RECOMMEND, recommend);
				
			}
			json.put(KEY_PWD, psw);
			json.put(KEY_VERIFYCODE, verify);
			json.put(KEY_PHONE_NUMBER, phone);
			
			// The password, code and phone are put unchecked; a null among them is dropped by
			// JSONObject.put rather than sent.
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	/**
	 * 验证验证码
	 * @return
	 */
	public static String checkVerifyCode(int smsType, String phone,String verifyCode) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// smsType travels with the phone and code so the check is tied to the kind of SMS that
			// was sent.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHECK_VERIFYCODE.getApiName());
			json.put(KEY_SMS_TYPE, smsType);
			json.put(KEY_PHONE_NUMBER, phone);
			json.put(KEY_VERIFYCODE, verifyCode);
			
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	/**
	 * 修改密码
	 * @param type
	 * @param psw
	 * @param phone
	 * @param verifyCode
	 * @return
	 */
	
	public static String changePWD(int type ,String psw, String phone,String verifyCode) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// This overload carries phone and verification code with only the new password and
			// sends no user id or token; the overload below sends user id, token and both
			// passwords under the same CHANGE_PWD tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_PWD.getApiName());
			json.put(KEY_TYPE, type);
			json.put(KEY_NEW_PWD, psw);
			json.put(KEY_PHONE_NUMBER, phone);
			json.put(KEY_VERIFYCODE, verifyCode);
			
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	/**
	 * 修改密码
	 * @param type
	 * @param oldpwd
	 * @param newpwd
	 * @return
	 */
	
	public static String changePWD(Context mContext,int type ,String oldpwd, String newpwd) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Identified by the stored user id and token rather than by phone and code, with the
			// old password sent alongside the new one.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_PWD.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_TYPE, type);
			json.put(KEY_OLD_PWD, oldpwd);
			json.put(KEY_NEW_PWD, newpwd);
			
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}

	/**
	 * 获取小班课记录信息，periodId 拼在路径后
	 * @return
	 */	
	public static RestfulEntity recordInfoSmallClass(Context mContext, int periodId) {
		// The map stays empty, so param is "" and the period reaches the server only through the
		// path: the API name with periodId's decimal text appended directly, e.g. 42 adds "42" to
		// the end. User id and token still come through the header.
		Map<String, String> params = new HashMap<String, String>();
		
		return getRestfulEntity(params, HTTP_REQUEST.RECORD_INFO_SMALL_CLASS.getApiName() + periodId);
	}	
	
	
	
	/**
	 * 修改个人信息
	 * @param birth
	 * @param cnName
	 * @param enName
	 * @param gender
	 * @return
	 */
	public static String changeUserInfo(Context mContext, Date birth,String cnName, String enName,int gender) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Shares the CHANGE_USERINFO tag with changeUserInfo2 and changeUserInfo3; each
			// variant sends a different subset of profile fields, and fields a variant leaves out
			// are absent from its JSON.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_USERINFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// birth is sent as epoch milliseconds from Date.getTime(); a null date leaves birthday
			// out.
			if(birth!=null){
				json.put(KEY_BIRTH, birth.getTime());
			}
			// A null name is dropped by JSONObject.put, so only non-null names are sent, while
			// gender as an int is always present.
			json.put(KEY_CN_USERNAME, cnName);
			json.put(KEY_EN_USERNAME, enName);
			json.put(KEY_GENDER, gender);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	
	/**
	 * 小班课请假
	 * @param classId
	 * @param periodId
	 * @return
	 */
	public static RestfulEntity askLeaveGroupClass( Context mContext,int classId,int periodId) {
		// classId uses a literal key and is sent as decimal text; the user id goes into params but
		// the token only through the header.
		Map<String, String> params = new HashMap<String, String>();
		params.put("classId",classId+"");
		params.put(KEY_PERIODID,periodId+"");
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		return getRestfulEntity(params, HTTP_REQUEST.ASK_LEAVE_GROUP_CLASS.getApiName());
	}	
	
	
	/**
	 * 修改个人信息1
	 * @param cityId
	 * @param email
	 * @param phoneNum
	 * @param address
	 * @param cnsinee
	 * @return
	 */
	public static String changeUserInfo2(Context mContext, int cityId,String email, String phoneNum, String address, String cnsinee) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Same CHANGE_USERINFO tag as changeUserInfo, here carrying city and contact fields
			// instead of names and birthday.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_USERINFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_CITY_ID, cityId);
			// These literal keys hold the same text as KEY_EMAIL and KEY_PHONE_NUMBER;
			// detailedAddress and cnsignee are spelled as the keys sent, so editing a literal
			// changes the key on the wire.
			json.put("email", email);
			json.put("phoneNum", phoneNum);
			json.put("detailedAddress", address);
			json.put("cnsignee", cnsinee);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	
	/**
	 * 修改个人信息3
	 * @param birth
	 * @param cnName
	 * @return
	 */
	public static String changeUserInfo3(Context mContext, Date birth,String cnName ) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// The narrowest CHANGE_USERINFO variant: only birthday and the cnUserName field beyond
			// the identity keys.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CHANGE_USERINFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// A null date leaves birthday out; otherwise epoch milliseconds are sent.
			if(birth!=null){
			json.put(KEY_BIRTH, birth.getTime());
			}
			json.put(KEY_CN_USERNAME, cnName);
			
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	
	public static String getSecurityToken(int fileType, String fileName) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// getUploadSecurityToken builds the RestfulEntity counterpart, with the same two file
			// fields as decimal text and raw string.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_SECURITY_TOKEN.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// fileType is a JSON number here; fileName is dropped by JSONObject.put if null.
			json.put(KEY_FILE_TYPE, fileType);
			json.put(KEY_FILE_NAME, fileName);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	public static String uploadCallback(Context mContext,int fileType, String fileName) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Same file fields as getSecurityToken but with the UPLOAD_CALLBACK tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.UPLOAD_CALLBACK.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_FILE_TYPE, fileType);
			json.put(KEY_FILE_NAME, fileName);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	public static String uploadCallbackLog( Context mContext, int fileType, String fileName, int periodId) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Same UPLOAD_CALLBACK tag and file fields as uploadCallback, plus a period.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.UPLOAD_CALLBACK.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_FILE_TYPE, fileType);
			json.put(KEY_FILE_NAME, fileName);
			// periodId is put as text here, e.g. 7 becomes "7", whereas getTeacherInfos-style
			// builders such as recordInfo send it as a JSON number.
			json.put(KEY_PERIOD_ID, periodId+"");
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	/**
	 * 获取个人信息
	 * @return
	 */
	
	public static String getUserInfo() {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Carries only the base fields, the tag and the stored identity, so the result depends
			// entirely on Setting at call time.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_USERINFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	/**
	 * 刷新token
	 * @return
	 */
	
	public static String refreshToken(Context mContext) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// The token sent is the one Setting holds now; if Setting later stores a new token, a
			// string built earlier still contains the old one.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.REFRESH_TOKEN.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}

	
	/**
	 * 获取已订课程列表
	 * @param order
	 * @param queryState
	 * @return
	 */
	public static RestfulEntity getOrderLesson(Context mContext,String order,int queryState, int pageNum, int pageSize, int recordUnitId) {
		// Identity first, then the query fields; all values are text because the map holds only
		// Strings.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}

		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}

		// A null order leaves the key out; an empty string is still sent.
		if (order != null) {
			params.put(KEY_ORDER, order);
		}
		
		// ""+queryState, ""+pageNum and ""+pageSize give decimal text, e.g. page 2 of size 20
		// sends "2" and "20".
		params.put(KEY_QUERY_STATE,""+queryState);
		params.put("pageNum",""+pageNum);
		params.put("pageSize",""+pageSize);
		// Zero or a negative recordUnitId leaves the key out; a positive one is sent under
		// reviewUnitId, a name that differs from the parameter's.
		if(recordUnitId >0)
			params.put("reviewUnitId", ""+recordUnitId);
		// subjectType is fixed at "1" for every request built here.
		params.put("subjectType",""+1);
		return getRestfulEntity(params, HTTP_REQUEST.GET_ORDER_LESSON.getApiName());
	}

	/**
	 * 
	 * @param mContext
	 * @param lessonId
	 * @return
	 */
	public static String getCourseWare(Context mContext,int lessonId) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Adds the user id but not the token to the JSON.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_COURSE_WARE.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			// lessonId goes in as a JSON number.
			json.put(KEY_LESSON_ID, lessonId);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}

	/**
	 * 课程–获取辅导信息
	 * @return
	 */
	public static String getAdviserInfo(Context mContext) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Only the identity keys and the tag, so the server sees the stored user and token and
			// nothing from the caller.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_ADVISER_INFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	
	/**
	* 获取最新版本
	* @return String
	*/
	public static String getLatestVersion() {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Carries only the base fields and the tag, with no user id or token, so it can be
			// built whatever Setting holds.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_LATEST_VERSION.getApiName());
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}		

	
	
	/**
	* 取消订单
	* @param courseId 课程ID
	* @param cancelMsg 取消原因
	* @return String
	*/
	public static String cancelOrder(Context mContext,int courseId,String cancelMsg) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Adds user id and token before the order fields.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CANCLE_ORDER.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// The value passed as courseId is written under the periodId key.
			json.put(KEY_PERIOD_ID, courseId);
			// A null reason is dropped by JSONObject.put, so the request then carries no
			// cancleReason key.
			json.put(KEY_CANCLE_REASON, cancelMsg);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	
	/**
	* 获取配置信息
	* @param key
	* @return String
	*/
	public static String getConfig(String key) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_CONFIG.getApiName());
			// Only null is checked: a null key leaves configKey out, while "" is still sent.
			if (key != null) {
				json.put(KEY_CONFIG_KEY, key);
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	/**
	 * 获取老师评论信息
	 * @param mContext
	 * @param teacherId
	 * @param periodId
	 * @param courseType
	 * @return
	 */
	public static RestfulEntity getTeacherCommentInfo (Context mContext,int teacherId,int periodId, int courseType) {
		
		// Identity goes into params here, so it appears in the query string and form body besides
		// the header.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			// The stored user id is sent under both studentId and userId, and both only when it is
			// positive.
			params.put(KEY_STUDENTID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// The period is sent as decimal text, e.g. 9 becomes "9".
		params.put(KEY_PERIODID,String.valueOf(periodId));
		
		return getRestfulEntity(params, HTTP_REQUEST.GET_TEACHER_COMMENT_INFO.getApiName());
	}	
	
	public static String getTeacherCommentInfo (Context mContext,int teacherId,int periodId ) {
		
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// This overload returns a JSON string under the GET_TEACHER_COMMENT_INFO1 tag rather
			// than a RestfulEntity.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_TEACHER_COMMENT_INFO1.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			// studentId here is the stored user id, while createStudentComment and
			// getStudentCommentInfo take it from a UserInfoBean.
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_STUDENT_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// teacherId and periodId go in as JSON numbers.
			json.put(KEY_TEACHER_ID, teacherId);
			json.put(KEY_PERIOD_ID, periodId);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	
	/**
	 * 获取选课信息
	 * @return
	 */
	public static String getRequirementList(Context mContext) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Only the tag and the identity keys from Setting.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_REQUIREMENT_LIST.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace(); 
		}
		return retruenString;
	}		
	
	
	/**
	 * 提交学生评论
	 * @param mContext
	 * @param atmosphere
	 * @param interaction
	 * @param periodId
	 * @param soundArticulation
	 * @param userInfoBean
	 * @param teacherId
	 * @param videoSharpness
	 * @return
	 */
	
	public static String createStudentComment(Context mContext,
			int atmosphere, int interaction, int periodId, int soundArticulation,
			UserInfoBean userInfoBean, int teacherId, int videoSharpness, String atmosphereDescribe, String interactionDescribe) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Identity first, then the numeric ratings as JSON numbers.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.CREATE_STUDENT_COMMENT.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_ATMOSPHERE, atmosphere);
			json.put(KEY_INTERACTION, interaction);
			json.put(KEY_PERIOD_ID, periodId);
			json.put(KEY_SOUND_ARTICULATION, soundArticulation);
			// studentId comes from the bean's getUserId, not from Setting; a null bean leaves
			// studentId out while userId can still be present.
			if(userInfoBean!=null){
				json.put(KEY_STUDENT_ID, userInfoBean.getUserId());
			}
			json.put(KEY_TEACHER_ID, teacherId);
			json.put(KEY_VIDEO_SHARPNESS, videoSharpness);
			// A null or empty description leaves its key out, so "" is treated like null.
			if(atmosphereDescribe!=null&&atmosphereDescribe.length()>0){
				json.put("atmosphereDescribe", atmosphereDescribe);
			}
			if(interactionDescribe!=null&&interactionDescribe.length()>0){
				json.put("interactionDescribe", interactionDescribe);
			}
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	/**
	 * 获取评论信息
	 * @param mContext
	 * @param userInfoBean
	 * @param teacherId
	 * @param periodId
	 * @return string
	 */
	public static String getStudentCommentInfo (Context mContext, UserInfoBean userInfoBean,int teacherId,int periodId) {
		
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Same studentId rule as createStudentComment: taken from the bean and left out when
			// the bean is null.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_STUDENT_COMMENT_INFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			if(userInfoBean!=null){
				json.put(KEY_STUDENT_ID, userInfoBean.getUserId());
			}
			// teacherId and periodId are sent as JSON numbers.
			json.put(KEY_TEACHER_ID, teacherId);
			json.put(KEY_PERIOD_ID, periodId);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	//大班课
	/**
	 * 大班课class info
	 * @param periodId
	 * @return RestfulEntity
	 */
	public static RestfulEntity getClassInfoRestful(int periodId) {
		// Identity goes into params so it is part of the query string, form body and the KEY_S
		// input.
		Map<String,String> params = new HashMap<String,String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put(KEY_PERIOD_ID,periodId+"");

			// periodId travels twice: as a param and appended to the path, e.g. 42 adds "42" to
			// the end of the API name.
			return getRestfulEntity(params, HTTP_REQUEST.GET_CLASS_INFO_RESTFUL.getApiName() + periodId);
	}
	
	
	public static String recordInfo (Context mContext,int periodId) {
		
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Same shape as getClassInfo but with the RECORD_INFO tag and the fields kept in a
			// preset return variable.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.RECORD_INFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put(KEY_PERIOD_ID, periodId);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}	
	
	
	/**
	 * 进入教室
	 * @return
	 */
	public static String enterClass(Context mContext,int periodId,String deviceUid,int enterType,int roleType,String systemVersion) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Identity first, then the entry fields taken from the caller.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.ENTER_CLASS.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// A null systemVersion or deviceUid is dropped by JSONObject.put rather than sent;
			// getRongChatRoomInfo fills systemVersion itself.
			json.put("systemVersion", systemVersion);
			json.put(KEY_PERIOD_ID, periodId);
			json.put(KEY_DEVICE_ID, deviceUid);
			// enterType and roleType are JSON numbers passed through unchanged.
			json.put(KEY_ENTER_TYPE, enterType);
			json.put(KEY_ROLE_TYPE, roleType);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	/**
	 * 离开教室
	 * @param mContext
	 * @param periodId
	 * @param deviceUid
	 * @param exitType
	 * @param roleType
	 * @param systemVersion
	 * @return
	 */
	public static String leaveClass(Context mContext,int periodId,String deviceUid,int exitType,int roleType, String systemVersion) {
		String retruenString = "";
		JSONObject json = getBaseJson();
		try {
			// Built like enterClass so the pair sends matching period, device and role fields.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.LEAVE_CLASS.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put("systemVersion", systemVersion);
			json.put(KEY_PERIOD_ID, periodId);
			json.put(KEY_DEVICE_ID, deviceUid);
			// exitType uses a literal key where enterClass uses KEY_ENTER_TYPE.
			json.put("exitType", exitType);
			json.put(KEY_ROLE_TYPE, roleType);
			retruenString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retruenString;
	}
	
	
	/**
	 * Returns a new JSONObject on each call, so builders can add fields without affecting one
	 * another. Values stay numeric where they can (p is 2, a is PRODUCT_ID), while getHeaderMap
	 * sends the same fields as text; no timestamp, user id or token is included.
	 */
	private static JSONObject getBaseJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(KEY_P, 2);
			obj.put(KEY_V, ReleaseConfig.getAppVersion());
			obj.put(KEY_C, ReleaseConfig.getChannel());
			obj.put(KEY_A, PRODUCT_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 拼基本参数
	 * @return
	 */
	private static JSONObject putBaseJson(JSONObject object) {
		// Writes the same four base fields into the caller's object rather than a new one, so the
		// argument itself changes and is also returned; existing values under these keys are
		// replaced.
		JSONObject obj = object;
		try {
			obj.put(KEY_P, 2);
			obj.put(KEY_V, ReleaseConfig.getAppVersion());
			obj.put(KEY_C, ReleaseConfig.getChannel());
			obj.put(KEY_A, PRODUCT_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 获取大班课课程信息
	 * @return
	 */
	public static String getClassInfo(int periodId) {
		// No preset variable here: the method returns from inside try, and the catch supplies ""
		// on a JSONException.
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_CLASS_INFO.getApiName());
			// periodId is a JSON number, and the identity keys follow it.
			json.put(KEY_PERIOD_ID,periodId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	

	/**
	 * 大课课堂积分      获取单元和教室的积分
	 * @return
	 */
	public static String getClassPointsInfo(int periodId) {
		JSONObject json = getBaseJson();
		try {
			// A fixed type of 102 goes with the period.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_CLASS_POINT.getApiName());
			json.put(KEY_PERIOD_ID,periodId);
			json.put(KEY_TYPE,102);
			// Adds the token but no user id to the JSON.
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取课件文件
	 * @param lessonId 课程id
	 * @return  String
	 */
	public static String getCourseWareNew(int lessonId) {
		JSONObject json = getBaseJson();
		try {
			// Same fields as getCourseWare plus the token, under the GET_COURSE_WARE_NEW tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_COURSE_WARE_NEW.getApiName());
			json.put(KEY_LESSON_ID,lessonId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}	
	
	/**
	 * 获取翻译结果
	 * @return
	 */
	public static String translate(int periodId) {
		JSONObject json = getBaseJson();
		try {
			// Period, user id and token under the TRANSLATE tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.TRANSLATE.getApiName());
			json.put(KEY_PERIOD_ID,periodId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	
	/**
	 * 获取订课记录列表有分页
	 * queryType 查询类型
	 * courseType 课程类型
	 * @return
	 */
	public static String getUserPeriodAllList(String queryType, int pageNum, int pageSize, int courseType) {
		JSONObject json = getBaseJson();
		try {
			// A null queryType is dropped by JSONObject.put; pageNum and pageSize are JSON
			// numbers.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_USER_PERIOD_ALL_LIST.getApiName());
			json.put("queryType", queryType);
			json.put("pageNum", pageNum);
			json.put("pageSize", pageSize);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			
			// courseType of 0 or below leaves the key out; a positive value is sent as lessonType,
			// a name that differs from the parameter.
			if(courseType > 0) {
				json.put("lessonType", courseType);
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取订单列表支持分页
	 * @return
	 */
	public static String getStudentOrderList(int status, int pageNum, int pageSize) {
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_STUDENT_ORDER_LIST.getApiName());
			// A status of 0 leaves the key out; any other value, negative included, is sent.
			if(status!=0)
				json.put("status", status);
			json.put("pageNum", pageNum);
			json.put("pageSize", pageSize);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取订单明细
	 * @return
	 */
	public static String getStudentOrderDetails(String orderId) {
		JSONObject json = getBaseJson();
		try {
			// orderId is put as given and dropped if null.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_STUDENT_ORDER_DETAILS.getApiName());
			json.put("orderId", orderId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取公开课表
	 * @return
	 */
	public static String getPublicClassList(int pageNum, int pageSize) {
		JSONObject json = getBaseJson();
		try {
			// Identity first, then paging as JSON numbers.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_PUBLIC_CLASS_LIST.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put("pageNum", pageNum);
			json.put("pageSize", pageSize);
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 公开课详情
	 * @return
	 */
	public static String getPublicClassDetails(int periodId) {
		JSONObject json = getBaseJson();
		try {
			// Builds the same JSON as getPublicLessonDetail: same tag, periodId, user id and
			// token.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_PUBLIC_CLASS_DETAILS.getApiName());
			json.put(KEY_PERIOD_ID, periodId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 预约课程
	 * @param periodId
	 * @return
	 */
	public static String appointLesson(int periodId) {
		JSONObject json = getBaseJson();
		try {
			// Period plus identity under the APPOINT_LESSON tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.APPOINT_LESSON.getApiName());
			json.put(KEY_PERIOD_ID, periodId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取成就列表
	 * @return
	 */
	public static String getAchievementList() {
		JSONObject json = getBaseJson();
		try {
			// Only the tag and identity keys from Setting.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_ACHIEVEMENT_LIST.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取成就
	 * @param achievementId
	 * @param point
	 * @return
	 */
	public static RestfulEntity obtainAchievement(int achievementId,int point) {
		// Identity first, then the two ids as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// achievementId and point are converted with String.valueOf, e.g. 30 becomes "30".
		params.put("achievementId", String.valueOf(achievementId));
		params.put("point", String.valueOf(point));
		return getRestfulEntity(params, HTTP_REQUEST.OBTAIN_ACHIEVEMENT.getApiName());
	}
	
	/**
	 * 积分返回接口
	 * @return
	 */
	public static String pointFeedback(int point,int unitId,int type) {
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.POINT_FEEDBACK.getApiName());
			// unitId, point and type are JSON numbers; the "type" literal has the same text as
			// KEY_TYPE.
			json.put("unitId", unitId);
			json.put("point", point);
			json.put("type", type);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取预习词和预习句
	 * @return
	 */
	public static String getPreviewWordsList(int lessonId) {
		JSONObject json = getBaseJson();
		try {
			// getReviewWordsList builds the same fields and differs only in its tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_PREVIEW_WORDS_LIST.getApiName());
			json.put(KEY_LESSON_ID, lessonId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取复习词和复习句
	 * @return
	 */
	public static String getReviewWordsList(int lessonId) {
		JSONObject json = getBaseJson();
		try {
			// Lesson id and identity, under the GET_REVIEW_WORDS_LIST tag.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_REVIEW_WORDS_LIST.getApiName());
			json.put(KEY_LESSON_ID, lessonId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取推广分销账户信息
	 * @return
	 */
	public static String getDistributorAccountInfo() {
		JSONObject json = getBaseJson();
		try {
			// Only the tag and identity keys from Setting.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_DISTRIBUTOR_ACCOUNT_INFO.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	* [挖宝]
	* 获取学习进度
	* */
	public static String getLearnSchedule() {
		JSONObject json = getBaseJson();
		try {
			// Only the tag and identity keys from Setting.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_LEARN_SCHEDULE.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}  
	}
	
	/**
	 * [挖宝]
	 * 获取关数信息
	 * @param levelId
	 * @return
	 */
	public static String getLearnInfoList(int levelId) {
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_LEARN_INFO_LIST.getApiName());
			// The "levelId" literal has the same text as KEY_LEVEL_ID; the value is a JSON number.
			json.put("levelId", levelId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}  
	}
	
	/**
	 * [挖宝]获取用户学习天数
	 * @return
	 */
	public static String getUserLearnDays() {
		JSONObject json = getBaseJson();
		try {
			// Only the tag and identity keys from Setting.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_LEARN_DAYS.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}  
	}
	
	/**
	 * 获取老师信息
	 * @param teacherId
	 * @return
	 */
	public static String getTeacherInfo(int teacherId) {
		JSONObject json = getBaseJson();
		try {
			// Uses KEY_TEACHER_ID and the GET_TEACHER_INFO tag, and returns "" from the catch like
			// the other try-return builders.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_TEACHER_INFO.getApiName());
			json.put(KEY_TEACHER_ID, teacherId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}  
	}
	
	/**
	 * 获得分享内容
	 * @param referType
	 * @return
	 */
	public static RestfulEntity getShareInfo(int referType) {
		Map<String,String> params = new HashMap<String,String>();
		// A referType of 0 leaves the key out; any other value is sent as decimal text.
		if(referType!=0)
			params.put("referType", String.valueOf(referType));
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// platform is fixed at "2" for every request built here.
		params.put("platform", "2");
		return getRestfulEntity(params, HTTP_REQUEST.GET_SHARE_INFO.getApiName());
	}
	
	/**
	 * [挖宝]获取宝箱信息
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public static String getRewardList(int pageNum, int pageSize) {
		JSONObject json = getBaseJson();
		try {
			// pageSize and pageNum are JSON numbers, and the identity keys follow.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_REWARD_LIST.getApiName());
			json.put("pageSize", pageSize);
			json.put("pageNum", pageNum);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}  
	}
	
	/**
	 * 打开宝箱
	 * @param levelId
	 * @param position
	 * @return
	 */
	public static String getOpenTreasure(int levelId, int position) {
		JSONObject json = getBaseJson();
		try {
			// These literals have the same text as KEY_LEVEL_ID and KEY_POSITION; both values are
			// JSON numbers.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_OPEN_TREASURE.getApiName());
			json.put("levelId", levelId);
			json.put("position", position);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} 
	}
	
	/**
	 * 公开课详情
	 * @return
	 */
	public static String getPublicLessonDetail(int periodId) {
		JSONObject json = getBaseJson();
		try {
			// Produces the same fields and tag as getPublicClassDetails.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_PUBLIC_CLASS_DETAILS.getApiName());
			json.put(KEY_PERIOD_ID, periodId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	
	/**
	 * 分享结果回调
	 * @return
	 */
	public static String shareRecord(int shareType) {
		JSONObject json = getBaseJson();
		try {
			// Identity first, then shareType as a JSON number.
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.SHARE_RECORD.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			json.put("shareType", shareType);
			
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * [商城]获取道具列表
	 * @return
	 */
	public static RestfulEntity getPropList() {
		// Identity only: the params map carries user id and token, and the header carries them
		// again when set.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_PROPLIST.getApiName());
	}
	
	/**
	 * 兑换道具
	 * @param propId
	 * @return
	 */
	public static RestfulEntity useProp(int propId) {
		// Identity plus the prop id; the path comes from EXCHANGE_PROP.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("propId", String.valueOf(propId));
		return getRestfulEntity(params, HTTP_REQUEST.EXCHANGE_PROP.getApiName());
	}
	
	/**
	 * [好友]获取好友列表-我的好友
	 * @return
	 */
	public static RestfulEntity getFriendList(int current, int pageSize) {
		// Paging here uses current rather than pageNum, both values as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("current", String.valueOf(current));
		params.put("pageSize", String.valueOf(pageSize));
		return getRestfulEntity(params, HTTP_REQUEST.GET_FRIENDLIST.getApiName());
	}
	
	/**
	 * [好友]好友的申请管理
	 * @return
	 */
	public static RestfulEntity manageApply(int manageType, int toUserId) {
		// manageType and toUserId are sent as decimal text alongside identity.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("manageType", String.valueOf(manageType));
		params.put("toUserId", String.valueOf(toUserId));
		return getRestfulEntity(params, HTTP_REQUEST.MANAGE_APPLY.getApiName());
	}
	
	/**
	 * [好友]好友的搜索
	 * @return
	 */
	public static RestfulEntity search(String keyword) {
		// Identity first, then the search text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// String.valueOf on a String returns that text, or "null" for a null keyword, so a null
		// search is sent as the text null rather than omitted.
		params.put("keyword", String.valueOf(keyword));
		return getRestfulEntity(params, HTTP_REQUEST.SEARCH_FRIEND.getApiName());
	}
	
	/**
	 * [好友]添加好友的申请
	 * @return
	 */
	public static RestfulEntity applyAddFriend(int toUserId) {
		// Identity plus the target user id as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("toUserId", String.valueOf(toUserId));
		return getRestfulEntity(params, HTTP_REQUEST.ADD_APPLY_FRIEND.getApiName());
	}
	
	/**
	 * [好友]好友申请列表
	 * @param current
	 * @param pageSize
	 * @param type
	 * @return
	 */
	public static RestfulEntity getApplyList(int current, int pageSize, int type) {
		// Paging uses current and pageSize; type is sent as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("current", String.valueOf(current));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("type", String.valueOf(type));
		return getRestfulEntity(params, HTTP_REQUEST.GET_APPLY_LIST.getApiName());
	}
	
	/**
	 * [好友]推荐好友
	 * @return
	 */
	public static RestfulEntity recommendFriend() {
		// Identity only, in params and again in the header.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.RECOMMEND_FRIEND.getApiName());
	}
	
	/**
	 * 获取交易列表
	 * @param status
	 * @return
	 */
	public static RestfulEntity getTradeList(String status) {
		// Identity first, then status.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// A null status stays as a null value in the HashMap, which getRequestStr writes as the
		// text null.
		params.put("status", status);
		return getRestfulEntity(params, HTTP_REQUEST.GET_TRADE_LIST.getApiName());
	}
	
	/**
	 * 获取小熊信息
	 * @return
	 */
	public static RestfulEntity getHome(String ownerUserId) {
		Map<String,String> params = new HashMap<String,String>();
		// ownerUserId is put as given before the identity keys; a null value becomes the text null
		// in the query string.
		params.put("ownerUserId", ownerUserId);
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_HOME.getApiName());
	}
	
	/**
	 * 拜师列表
	 * @return
	 */
	public static RestfulEntity getApprenticeshipList() {
		// Identity only, in params and again in the header.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_APPRENTICESHIPLIST.getApiName());
	}
	
	/**
	 * 获取课程压缩包
	 * @param courseType
	 * @param lessonId
	 * @return
	 */
	public static RestfulEntity getCourseZip(int courseType, int lessonId) {
		// No user id or token goes into params; both travel only in the header when Setting holds
		// them.
		Map<String,String> params = new HashMap<String,String>();
		params.put(KEY_LESSON_ID, lessonId+"");
		params.put("courseType", courseType+"");
		return getRestfulEntity(params, HTTP_REQUEST.GET_COURSE_ZIP.getApiName());
	}
	
	/**
	 * 添加好友
	 * @param code
	 * @return
	 */
	public static RestfulEntity addFriend(String code) {
		Map<String,String> params = new HashMap<String,String>();
		// The code is put as given, then identity.
		params.put("code", code);
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.ADD_FRIEND.getApiName());
	}
	
	/**
	 * 获取经验
	 * @param ownerUserId
	 * @return
	 */
	public static RestfulEntity getExpList(String ownerUserId) {
		// Same owner-then-identity shape as getHome, under the GET_EXP_LIST path.
		Map<String,String> params = new HashMap<String,String>();
		params.put("ownerUserId", ownerUserId);
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_EXP_LIST.getApiName());
	}
	
	/**
	 * 设置小熊名字
	 * @param defaultGoodsId
	 * @param bearName
	 * @return
	 */
	public static RestfulEntity setBearName(int defaultGoodsId, String bearName) {
		// defaultGoodsId is sent as decimal text and bearName as given.
		Map<String,String> params = new HashMap<String,String>();
		params.put("defaultGoodsId", String.valueOf(defaultGoodsId));
		params.put("bearName", bearName);
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.SET_BEARNAME.getApiName());
	}
	
	/**
	 * 经验抽奖
	 * @param ownerUserId
	 * @param expId
	 * @return
	 */
	public static RestfulEntity drawExp(String ownerUserId, String expId) {
		// Both ids arrive as Strings and are stored without conversion.
		Map<String,String> params = new HashMap<String,String>();
		params.put("ownerUserId", ownerUserId);
		params.put("expId", expId);
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.DRAW_EXP.getApiName());
	}
	 
	/**
	 * 获取兑换列表
	 * @return
	 */
	public static RestfulEntity getExchangeList() {
		// Identity only, in params and again in the header.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_EXCHANGE.getApiName());
	}
	
	/**
	 * 动态列表
	 * @param ownerUserId
	 * @param current
	 * @param pageSize
	 * @return
	 */
	public static RestfulEntity getDynamicList(long ownerUserId, int current, int pageSize) {
		// Identity first, then owner and paging.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// ownerUserId is a long here, so String.valueOf keeps ids beyond the int range, e.g.
		// 3000000000 becomes "3000000000".
		params.put("ownerUserId", String.valueOf(ownerUserId));
		params.put("current", String.valueOf(current));
		params.put("pageSize", String.valueOf(pageSize));
		return getRestfulEntity(params, HTTP_REQUEST.GET_DYNAMIC.getApiName());
	}
	
	/**
	 * 绑定clientId
	 * @param clientId
	 * @return
	 */
	public static RestfulEntity getClientId(String clientId) {
		// Identity plus the clientId as given.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("clientId", clientId);
		return getRestfulEntity(params, HTTP_REQUEST.BIND_CLIENT_ID.getApiName());
	}
	
	/**
	 * 叫小熊起床
	 * @param ownerUserId
	 * @return
	 */
	public static RestfulEntity awakeBear(long ownerUserId) {
		// Identity first, then the long owner id as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("ownerUserId", String.valueOf(ownerUserId));
		return getRestfulEntity(params, HTTP_REQUEST.AWAKEN_BEAR.getApiName());
	}
	
	/**
	 * 兑换
	 * @param goodsId
	 * @return
	 */
	public static RestfulEntity exchange(long goodsId) {
		// Identity first, then the long goods id as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("goodsId", String.valueOf(goodsId));
		return getRestfulEntity(params, HTTP_REQUEST.EXCHANGE.getApiName());
	}
	
	/**
	 * 小熊图鉴
	 * @param ownerUserId
	 * @return
	 */
	public static RestfulEntity getPokedex(int ownerUserId) {
		// ownerUserId is an int here, unlike the long taken by getDynamicList and awakeBear.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("ownerUserId", String.valueOf(ownerUserId));
		return getRestfulEntity(params, HTTP_REQUEST.GET_POKE_DEX.getApiName());
	}
	/**
	 * bookStatusType is sent under shareType, the same key shareRecord uses, but with the
	 * SHARE_RECORED_2 tag.
	 */
	public static String getRecordShareTimes(int bookStatusType,int extra) {
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.SHARE_RECORED_2.getApiName());
			json.put("shareType", bookStatusType);
			if(extra!=0)  // 为0时不传这个参数
				json.put("type", extra);
			// Identity keys follow the share fields.
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * 获取banner信息
	 * @return
	 */
	public static String getBannerInfo() {
		// Adds the user id but not the token to the JSON.
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_BANNER_INFO.getApiName());
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 预约adviser
	 * @param teacherId
	 * @return
	 */
	public static String getOrderStarTeacher(int teacherId) {
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.ORDER_STAR_TEACHER.getApiName());
			// Replaces the KEY_A value that getBaseJson stored; with PRODUCT_ID at 1 the value
			// stays 1.
			json.put(KEY_A, 1);
			json.put(KEY_TEACHER_ID, teacherId);
			if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// A numeric timestamp under KEY_T's string, since getBaseJson supplies none.
			json.put(KEY_TIME_STAMP, System.currentTimeMillis());
			
			return SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取首页的分类列表
	 * @return
	 */
	public static RestfulEntity getIndexCategoryList() {
		// Identity only, in params and again in the header.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params,HTTP_REQUEST.GET_INDEX_CATEGORYLIST.getApiName());
	}
	
/**
	* 获取儿童班信息
	* @return RestfulEntity
	*/
	public static RestfulEntity getChildClassList() {

		// Identity first, then the fixed flag.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// lockedShow is fixed at "1" for every request built here.
		params.put("lockedShow", "1");
		return getRestfulEntity(params,HTTP_REQUEST.GET_CHILD_CLASS_LIST.getApiName());
	}

	/**
	 * 获取儿童班详情
	 * @return
	 */
	public static RestfulEntity getChildClassDetails(int categoryId,int current,int pageSize) {
		// Identity first, then category and paging.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// categoryId is sent under the type key, as decimal text.
		params.put("type",categoryId+"");
		params.put("current",current+"");
		params.put("pageSize",pageSize+"");
		return getRestfulEntity(params,HTTP_REQUEST.GET_CHILD_CLASS_DETAILS.getApiName());
	}

	/**
	 * 获取新闻列表
	 * @param newsType
	 * @param current
	 * @param pageSize
	 * @return
	 */
	public static RestfulEntity getNewsList(String newsType,int current,int pageSize) {
		// Identity first, then news type and paging.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// newsType is a String put as given, while getChildClassDetails sends an int under the
		// same type key.
		params.put("type",newsType);
		params.put("current",current+"");
		params.put("pageSize",pageSize+"");
		return getRestfulEntity(params,HTTP_REQUEST.GET_NEWS_LIST.getApiName());
	}

	/**
	 * 观看次数累加
	 * @param videoId
	 * @return
	 */
	public static RestfulEntity addViewCount(int videoId){
		// Identity plus the video id as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}

		params.put("videoId",videoId+"");
		return getRestfulEntity(params,HTTP_REQUEST.ADD_VIEW_COUNT.getApiName());
	}

	/**
	 * 获取等级图片信息
	 * @param profession
	 * @return
	 */
	public static RestfulEntity getLevelPictures(int profession){
		// Identity plus profession as decimal text.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put("profession",profession+"");
		return getRestfulEntity(params,HTTP_REQUEST.GET_LEVEL_PICTURES.getApiName());
	}

	/**
	 * 获取服务器时间
	 * @return
	 */
	public static RestfulEntity getSystemTime(){
		// Empty params: param is "" and KEY_S is computed over the header fields alone.
		Map<String,String> params = new HashMap<String,String>();
		return getRestfulEntity(params,HTTP_REQUEST.GET_SYSTEM_TIME.getApiName());
	}
	/**
	 * 获取排行榜列表
	 * @return
	 */
	public static RestfulEntity getRankList(){
		// Identity only, in params and again in the header.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params,HTTP_REQUEST.GET_RANK_LIST.getApiName());
	}

	/**
	 * 获取礼物的调查问卷
	 *
	 * @return
	 */
	public static RestfulEntity getRewardSurvey(){
		// Identity only, in params and again in the header.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params,HTTP_REQUEST.GET_REWARD_SURVEY.getApiName());
	}

	/**
	 * 获取奖励列表
	 * @return
	 */
	public static RestfulEntity getRewardsList(int page,int pageSize){
		// Identity first, then paging.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// Paging here uses page, where other builders use pageNum or current.
		params.put("page",page+"");
		params.put("pageSize",pageSize+"");
		return getRestfulEntity(params,HTTP_REQUEST.GET_REWARDS_LIST.getApiName());
	}

	/**
	 * 通过团队码解锁儿童班分类
	 * @param code
	 * @return
	 */
	public static RestfulEntity lockClass(String code){
		// Identity first, then the fixed type and the code.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// type is fixed at "5" for every request built here; code is put as given.
		params.put("type",String.valueOf(5));
		params.put("code",code);
		return getRestfulEntity(params,HTTP_REQUEST.LOCK_CLASS.getApiName());
	}

	/**
	 * 打卡完成目标的接口
	 * @param days
	 * @param stars
	 * @param words
	 * @return
	 */
	public static RestfulEntity getGoal(int days,int stars,int words){
		// Identity first, then the three counts.
		Map<String,String> params = new HashMap<String,String>();
		if(Setting.getInstance().getUserInfo().getMelotUserId()>0){
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if(Setting.getInstance().getToken()!=null&&!TextUtils.isEmpty(Setting.getInstance().getToken())){
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// days, stars and words are sent as decimal text, e.g. 7 becomes "7".
		params.put("days",days+"");
		params.put("stars",stars+"");
		params.put("words",words+"");
		return getRestfulEntity(params,HTTP_REQUEST.GET_GOAL.getApiName());
	}



	
	/**
	 * 获取OSS的token
	 *
	 * @param fileType
	 * @param fileName
	 * @return
	 */
	public static RestfulEntity getUploadSecurityToken(int fileType, String fileName) {
		// RestfulEntity counterpart of getSecurityToken, with identity in params.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// fileType becomes decimal text; fileName is stored as given.
		params.put(KEY_FILE_TYPE, String.valueOf(fileType));
		params.put(KEY_FILE_NAME, fileName);
		return getRestfulEntity(params, HTTP_REQUEST.GET_OSS_TOKEN.getApiName());
	}

	/**
	 * 获取预览列表
	 *
	 * @return
	 */
	public static RestfulEntity getPreList(int lessonId, int type) {
		// No identity in params; user id and token reach the request only through the header.
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_LESSON_ID, lessonId + "");
		params.put(KEY_TYPE, type + "");
		return getRestfulEntity(params, HTTP_REQUEST.GET_PRE_LIST.getApiName());
	}

	/**
	 * 保存录制视频
	 *
	 * @param periodId
	 * @param type
	 * @param videoUrl
	 * @return
	 */
	public static RestfulEntity shareSave(int periodId, int type, String videoUrl) {
		// Identity first, then period, URL and type.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		params.put(KEY_PERIOD_ID, String.valueOf(periodId));
		// String.valueOf turns a null videoUrl into the text null instead of leaving the key out.
		params.put("videoUrl", String.valueOf(videoUrl));
		params.put(KEY_TYPE, String.valueOf(type));
		return getRestfulEntity(params, HTTP_REQUEST.SHARE_SAVE.getApiName());
	}

	/**
	 * 获取下节课的信息
	 * @param lessonId
	 * @return
	 */
	public static RestfulEntity getNextLesson(int lessonId){
		// Lesson id only; identity travels in the header.
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_LESSON_ID, lessonId + "");
		return getRestfulEntity(params, HTTP_REQUEST.GET_NEXT_LESSON.getApiName());
	}

	/** 
	 * 获取闪屏信息
	 * @return
	 */
	public static RestfulEntity getSplash() {
		// Identity only, in params and again in the header.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_SPLASH.getApiName());
	}
	
	/**
	 * 获取挖宝的游戏资源
	 * @return
	 */
	public static RestfulEntity getBearResource() {
		// Identity first, then the fixed "a".
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// The same "a" key is also in the header; both hold "1", so the merged input to KEY_S
		// holds "1" either way.
		params.put("a", "1");
		return getRestfulEntity(params, HTTP_REQUEST.GET_BEAR_RESOURCE.getApiName());
	}
	
	/**
	 * 抽奖
	 * @param histId
	 * @return
	 */
	public static RestfulEntity getLottery(String histId) {
		// histId is put as given before identity; a null becomes the text null in the query
		// string.
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_HIST_ID, histId);
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_LOTTERY.getApiName());
	}
	
	/**
	 * 获取用户抽奖次数
	 * @return
	 */
	public static RestfulEntity getUserLotteryInfo() {
		// Identity only, in params and again in the header.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_USER_LOTTERY_INFO.getApiName());
	}
	
	/**
	 * 获取融云的聊天室信息
	 * @param periodId
	 * @return
	 */
	public static String getRongChatRoomInfo(int periodId){
		// Keeps a preset "" and returns it when a JSONException is thrown.
		String returnString = "";
		JSONObject json = getBaseJson();
		try {
			json.put(KEY_FUNCTION_TAG, HTTP_REQUEST.GET_RONG_ROOM_INFO.getApiName());
			if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
				json.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
			}
			if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
				json.put(KEY_TOKEN, Setting.getInstance().getToken());
			}
			// periodId is sent as text, e.g. 7 becomes "7".
			json.put(KEY_PERIOD_ID, String.valueOf(periodId));
			// systemVersion is read from DeviceInfo.getAndroidVersion here, while enterClass and leaveClass take it
			// from the caller.
			json.put("systemVersion",DeviceInfo.getAndroidVersion());
			returnString = SecurityFunctions.getSVRequestString(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnString;
	}
	
	/**
	 * 获取任务列表
	 * @param type
	 * @return
	 */
	public static RestfulEntity getLearnTask(int type){
		// Only type goes into params; identity travels in the header.
		Map<String,String> params = new HashMap<String, String>();
		params.put(KEY_TYPE, type + "");
		return getRestfulEntity(params, HTTP_REQUEST.GET_LEARNING_TASK_LIST.getApiName());
	}

	/**
	 * 领取对应的奖励
	 * @param type
	 * @return
	 */
	public static RestfulEntity getLearnTaskReward(int type) {
		// Same single type field as getLearnTask, under the reward path.
		Map<String,String> params = new HashMap<String, String>();
		params.put(KEY_TYPE, type + "");
		return getRestfulEntity(params, HTTP_REQUEST.GET_LEARNING_TASK_REWARD.getApiName());
	}
	
	/**
	 * 删除好友
	 * @param friendUserId
	 * @return
	 */
	public static RestfulEntity deleteFriend(int friendUserId){
		
		// Identity first, then the friend's id.
		Map<String,String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// friendUserId is sent as decimal text.
		params.put("friendUserId", String.valueOf(friendUserId));
		return getRestfulEntity(params, HTTP_REQUEST.DELETE_FRIEND.getApiName());
	}
	
	/**
	 * 获取各种接口的一些配置项
	 * @param configKey
	 * @return
	 */
	public static RestfulEntity getRestfulConfig(String configKey){
		// RestfulEntity counterpart of getConfig: a null key leaves configKey out, an empty one is
		// sent.
		Map<String, String> params = new HashMap<String, String>();
		if (configKey != null) {
			params.put(KEY_CONFIG_KEY, configKey);
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_RESTFUL_CONFIG.getApiName());
	}
	
	/**
	 * 获取积分明细列表
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public static RestfulEntity getStarDetail(int pageNum,int pageSize){
		// Identity first, then paging.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		// pageNum and pageSize are sent as decimal text.
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		return getRestfulEntity(params, HTTP_REQUEST.GET_STAR_DETAIL.getApiName());
	}
	
	/**
	 * 获取过期时间
	 * @return
	 */
	public static RestfulEntity getExpiredTime(){
		// Identity only, in params and again in the header.
		Map<String, String> params = new HashMap<String, String>();
		if (Setting.getInstance().getUserInfo().getMelotUserId() > 0) {
			params.put(KEY_USER_ID, String.valueOf(Setting.getInstance().getUserInfo().getMelotUserId()));
		}
		if (Setting.getInstance().getToken() != null && !TextUtils.isEmpty(Setting.getInstance().getToken())) {
			params.put(KEY_TOKEN, Setting.getInstance().getToken());
		}
		return getRestfulEntity(params, HTTP_REQUEST.GET_EXPIREDTIME.getApiName());
	}
}
