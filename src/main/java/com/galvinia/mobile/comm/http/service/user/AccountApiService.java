/*
 * Declares the Retrofit endpoints for account operations: email and SMS codes, the image captcha,
 * login by password, company, phone or third party, registration, binding and unbinding, setting,
 * resetting and changing the password, changing the phone number, and logout. Retrofit builds the
 * implementation and resolves each relative path against its base URL. Every method returns an
 * RxJava Observable that wraps the server reply in Response, and each endpoint has its own payload
 * type. With Retrofit's RxJava adapter, the HTTP call is made when the Observable is subscribed,
 * not when the method is invoked.
 */
package com.galvinia.mobile.comm.http.service.user;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.entity.account.BindAccountEntity;
import com.galvinia.mobile.entity.account.LinkAccountEntity;
import com.galvinia.mobile.entity.mine.LoginEntity;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AccountApiService {
    @FormUrlEncoded
    @POST("passportapi/passport/user/email/validCode/send")
    Observable<Response<String>> bindEmail(@Field("email") String email, @Field("sync") boolean sync);

    @GET("passportapi/passport/mobile/accounts")
    Observable<Response<LinkAccountEntity>> getLinkAccounts(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("passportapi/passport/mobile/sms/valid")
    Observable<Response<LinkAccountEntity>> smsValid(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("type") String type);

    /**
     * Posts to the same endpoint as smsValid with the same field names. The only differences are
     * that type is declared as an int and sent as its decimal text, and that the code argument
     * goes into the smsCode field.
     */
    @FormUrlEncoded
    @POST("passportapi/passport/mobile/sms/valid")
    Observable<Response<LinkAccountEntity>> verityResetPwdMsg(@Field("mobile") String mobile, @Field("smsCode") String authCodeEncryption, @Field("type") int para);

    @FormUrlEncoded
    @POST("passportapi/passport/user/createAndBind/account/app")
    Observable<Response<LoginEntity>> createAccount(@Field("mobile") String mobile, @Field("openId") String openId, @Field("pwd") String pwd);

    @GET("passportapi/passport/captcha")
    Observable<Response<ImageCodeResponse>> getImageCode(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("passportapi/passport/login/user/account/app")
    Observable<Response<LoginEntity>> login(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("passportapi/passport/login/company/app")
    Observable<Response<LoginEntity>> loginByCompany(@Field("account") String name, @Field("password") String password, @Field("codeKey") String codeKey, @Field("code") String code);

    @FormUrlEncoded
    @POST("passportapi/passport/user/register/app")
    Observable<Response<LoginEntity>> register(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("passportapi/passport/company/register/app")
    Observable<Response<LoginEntity>> registerByCompany(@FieldMap HashMap<String, String> params);

    @GET("passportapi/passport/logout")
    Observable<Response<String>> loginOut();

    @FormUrlEncoded
    @POST("passportapi/passport/mobile/sms/send")
    Observable<Response<String>> sendMsgCode(@FieldMap HashMap<String, String> params);

    /**
     * The type argument replaces {type} in the path and is URL-encoded; the POST carries no form
     * fields.
     */
    @POST("passportapi/passport/user/unbind/{type}")
    Observable<Response<String>> unBindAccount(@Path("type") String type);

    /**
     * The verityValue argument is sent as the accountId field, and resetPwd does the same.
     */
    @FormUrlEncoded
    @POST("passportapi/passport/user/bind/account/app")
    Observable<Response<LoginEntity>> bindAccount(@Field("openId") String openId, @Field("accountId") String verityValue, @Field("mobile") String mobile, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("passportapi/passport/reset/pwd/sms")
    Observable<Response<String>> resetPwd(@Field("mobile") String mobile, @Field("accountId") String verityValue, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("passportapi/passport/user/password/set")
    Observable<Response<String>> setPwd(@Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("passportapi/passport/user/password")
    Observable<Response<String>> updatePwd(@Field("oldPwd") String oldPwd, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("passportapi/passport/user/mobile")
    Observable<Response<String>> updatePhone(@Field("mobile") String mobile, @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("passportapi/passport/login/user/sms/app")
    Observable<Response<LoginEntity>> loginByPhone(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("accountId") String accountId);

    /**
     * 移动端第三方登录
     */
    @FormUrlEncoded
    @POST("passportapi/passport/user/app/login/{type}?source=4")
    Observable<Response<LoginEntity>> loginByThird(@Path("type") String type, @Field("openid") String openid, @Field("accessToken") String accessToken, @Field("state") String state);

    @FormUrlEncoded
    @POST("passportapi/passport/send/reset/pwd/email")
    Observable<Response<String>> sendEmail(@Field("email") String email);

    @GET("passportapi/passport/user/bind")
    Observable<Response<BindAccountEntity>> bindAccountList();

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("passportapi/passport/company/account/baseInfo")
    Observable<Response<String>> completeCompanyInfo(@FieldMap HashMap<String, String> params);
}
