package com.galvinia.mobile.comm.http.service.comm;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.entity.VersionEntity;
import com.galvinia.mobile.entity.comment.FlashADEntity;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.entity.common.RequestParamsInstall;

import d8.ResponseBody;

import java.util.Map;

import q6.ApiCall;

import z8.Body;
import z8.Field;
import z8.FieldMap;
import z8.FormUrlEncoded;
import z8.GET;
import z8.Headers;
import z8.POST;
import z8.Query;
import z8.Url;

/**
 * app公共接口
 */
public interface CommApiService {

    /**
     * APP版本信息
     * channel 应用程序渠道信息
     * currVersion 现应用程序版本号
     */
    @GET("toutiao/appapi//app/version/check?os=1")
    ApiCall<Response<VersionEntity>> checkVersion( @Query("channel") int channel,  @Query("currVersion") int currVersion);

    /**
     * 上报app信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//app/info")
    ApiCall<Response<String>> requestDeviceInfo(@FieldMap Map<String, String> params);

    /**
     * 获取启动页相关信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//app/launch")
    ApiCall<Response<LaunchResponse>> getLaunch(@FieldMap Map<String, String> params);

    /**
     * 得到启动广告位广告信息
     */
    @GET("toutiao/appapi//app/launch/advert")
    ApiCall<Response<FlashADEntity>> getFlashAD();

    /**
     * 忽略最新版本
     * os 操作系统类型
     * currVersion 程序版本号
     * ignoreVersion 要忽略的版本号
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//app/version/ignore")
    ApiCall<Response<String>> ignoreNewVersion( @Field("os") String mac,
                                               @Field("currVersion") int currVersion,
                                               @Field("ignoreVersion") int ignoreVersion);


    /**
     * 分享完成
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//news/share")
    ApiCall<Response<String>> shareComplete(@Field("terminal") String terminal,
                                            @Field("id") String targetId,
                                            @Field("shareType") int shareType);


    /**
     * 反馈app打开安装信息
     */
    @POST("toutiao/appapi//app/download/data")
    ApiCall<Response<String>> openInstallInfo(@Body RequestParamsInstall params);



    /**
     * 临时测试使用
     */
    @POST
    @FormUrlEncoded
    ApiCall<Response<String>> test(@Url String url, @FieldMap Map<String, String> params);
    /**
     * 下载文件
     */
    @GET
    ApiCall<ResponseBody> download(@Url String url);

}
