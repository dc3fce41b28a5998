package com.galvinia.mobile.comm.http.service.comm;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.entity.VersionEntity;
import com.galvinia.mobile.entity.comment.FlashADEntity;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.entity.common.RequestParamsInstall;

import okhttp3.ResponseBody;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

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
    Observable<Response<VersionEntity>> checkVersion( @Query("channel") int channel,  @Query("currVersion") int currVersion);

    /**
     * 上报app信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//app/info")
    Observable<Response<String>> requestDeviceInfo(@FieldMap Map<String, String> params);

    /**
     * 获取启动页相关信息
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//app/launch")
    Observable<Response<LaunchResponse>> getLaunch(@FieldMap Map<String, String> params);

    /**
     * 得到启动广告位广告信息
     */
    @GET("toutiao/appapi//app/launch/advert")
    Observable<Response<FlashADEntity>> getFlashAD();

    /**
     * 忽略最新版本
     * os 操作系统类型
     * currVersion 程序版本号
     * ignoreVersion 要忽略的版本号
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//app/version/ignore")
    Observable<Response<String>> ignoreNewVersion( @Field("os") String mac,
                                               @Field("currVersion") int currVersion,
                                               @Field("ignoreVersion") int ignoreVersion);


    /**
     * 分享完成
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//news/share")
    Observable<Response<String>> shareComplete(@Field("terminal") String terminal,
                                            @Field("id") String targetId,
                                            @Field("shareType") int shareType);


    /**
     * 反馈app打开安装信息
     */
    @POST("toutiao/appapi//app/download/data")
    Observable<Response<String>> openInstallInfo(@Body RequestParamsInstall params);



    /**
     * 临时测试使用
     */
    @POST
    @FormUrlEncoded
    Observable<Response<String>> test(@Url String url, @FieldMap Map<String, String> params);
    /**
     * 下载文件
     */
    @GET
    Observable<ResponseBody> download(@Url String url);

}
