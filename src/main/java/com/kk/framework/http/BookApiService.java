package com.kk.framework.http;

import com.kk.framework.model.AliyunTokenBean;
import com.kk.framework.model.AlreadyStudyListBean;
import com.kk.framework.model.BannerBean;
import com.kk.framework.model.BaseBean;
import com.kk.framework.model.ClassDetailBean;
import com.kk.framework.model.ClassDetailTimeSelectBean;
import com.kk.framework.model.ClassRoomEnterBean;
import com.kk.framework.model.ConfigGsonBean;
import com.kk.framework.model.DownloadworkListBean;
import com.kk.framework.model.GetVirtualStudentBean;
import com.kk.framework.model.HomeListBean;
import com.kk.framework.model.LoginBean;
import com.kk.framework.model.MarketBean;
import com.kk.framework.model.NewVersionBean;
import com.kk.framework.model.ReadyStudyListBean;
import com.kk.framework.model.TokenBean;
import com.kk.framework.model.UserInfoBean;
import com.kk.framework.model.WeChatLoginBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

//业务API
public interface BookApiService {
    //发送验证码
    @GET("/mp-business/public/acl/student/sms")
    Flowable<BaseBean> sendViCode(@Query("mobile") String mobile, @Query("smsType") int smsType);
    //微信登录
    @POST("/mp-business/public/acl/student/wechat/login")
    Flowable<WeChatLoginBean> weChatLogin(@Body RequestBody body);
    //手机号 验证码登录
    @POST("/mp-business/public/acl/student/mobile/login")
    Flowable<LoginBean> login(@Body RequestBody body);
    //绑定手机号
    @PUT("/mp-business/public/acl/student/mobile/bind")
    Flowable<LoginBean> bindPhone(@Body RequestBody body);

    //上传推送ClientId
    @POST("/mp-business/public/push/client/bind")
    Flowable<LoginBean> upLoadClientId(@Body RequestBody body);

    //获取用户信息
    @GET("/mp-business/public/student/v1/{id}")
    Flowable<UserInfoBean> getUserInfo(@Path("id") long id);

    //上传信息
    @PUT("/mp-business/public/student")
    Flowable<BaseBean> updateUserInfo(@Body RequestBody body);

    //首页列表
    @GET("/mp-business/public/acl/product/list")
    Flowable<HomeListBean> getHomeList();

    //已学习列表
    @GET("/mp-business/public/period/student/already/list")
    Flowable<AlreadyStudyListBean> getAlreadyStudyClassList(@Query("studentId") long studentId,
                                                            @Query("current") int current, @Query("pageSize") int pageSize,
                                                            @Query("showStatus") int showStatus);

    //待学习列表
    @GET("/mp-business/public/period/student/ready/list")
    Flowable<ReadyStudyListBean> getReadyStudyClassList(@Query("studentId") long studentId,
                                                        @Query("current") int current, @Query("pageSize") int pageSize,
                                                        @Query("showStatus") int showStatus);

    //下载课件列表
    @GET("/mp-business/public/material/list")
    Flowable<DownloadworkListBean> getDownloadworkList();

    //刷新Token
    @PUT("/mp-business/public/student/token")
    Flowable<TokenBean> refreshToken(@Body RequestBody body);

    //退出
    @POST("/mp-business/public/student/logout")
    Flowable<BaseBean> logout(@Body RequestBody body);

    //获取课程详情
    @GET("mp-business/public/acl/product/{productId}")
    Flowable<ClassDetailBean> getClassDetail(@Path("productId") int productId, @Query("studentId") long studentId);

    //获取课程详情时间选择器
    @GET("/mp-business/public/period/student/availableTime")
    Flowable<ClassDetailTimeSelectBean> getClassAvailableTime(@Query("productId") int productId, @Query("skuId") int skuId);

    //上课下单
    @POST("/mp-business/public/order")
    Flowable<BaseBean> classDetailOrder(@Body RequestBody body);

    //获取banner
    @GET("/mp-business/public/acl/basic/banner/list")
    Flowable<BannerBean> getBanner();

    //获取商城
    @GET("/mp-business/public/duiba/getIndex")
    Flowable<MarketBean> getMarketUrl(@Query("studentId") long studentId);

    //上传日志
    @POST("/mp-business/public/log/period")
    Flowable<BaseBean> upLoadLog(@Body RequestBody body);

    //获取阿里云OSS token
    @GET("/mp-business/public/basic/osstoken")
    Flowable<AliyunTokenBean> getAliyunToken(@Query("fileType") String fileType, @Query("studentId") long studentId);

    //上课虚拟学生
    @GET("/mp-business/public/classroom/getVirtualStudent")
    Flowable<GetVirtualStudentBean> getVirtualStudent(@Query("studentId") long studentId, @Query("virtualClassId") int virtualClassId);

    //获取课程配置列表
    @GET("imagebook/conf/list")
    Flowable<ConfigGsonBean> getConfig(@Query("configParentGuid") String configParentGuid);

    //获取上课步骤
    @GET("/mp-business/public/classroom/enter")
    Flowable<ClassRoomEnterBean> getClassroomEnter(@Query("studentId")long studentId,@Query("periodId")int periodId);

    //获取白板最新版本
    @GET("/mp-business/public/acl/version/max")
    Flowable<NewVersionBean> getLatestWhiteBoardVersion(@Query("fileType") int fileType, @Query("fileVersion") String fileVersion);
}
