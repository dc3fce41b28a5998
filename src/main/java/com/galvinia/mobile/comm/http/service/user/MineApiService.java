/*
 * Declares the Retrofit endpoints for the user's own profile and activity: base info, and updates
 * to the avatar, position, industry, name, company name and self info. It also covers job and
 * company counts, identity lookup, article favorites, feedback and contribution submission, app
 * share info, and upload policies for avatar, contribution and feedback images. Account data sits
 * under passportapi and content under toutiao/appapi or jjrw, all relative to the Retrofit base
 * URL. Each call returns a cold Observable of a Response wrapper. Only the @Body methods rely on
 * the Retrofit converter to serialize a request object.
 */
package com.galvinia.mobile.comm.http.service.user;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.BurstParams;
import com.galvinia.mobile.comm.http.request.FeedBackParams;
import com.galvinia.mobile.comm.http.request.UpdateIndustryParams;
import com.galvinia.mobile.comm.http.response.FavoriteResponse;
import com.galvinia.mobile.entity.common.UploadImagePolicy;
import com.galvinia.mobile.entity.mine.AppShareInfoEntity;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.mine.CompleteUserInfoEntity;
import com.galvinia.mobile.entity.mine.JobCountEntity;
import com.galvinia.mobile.entity.mine.UserIdentityEntity;
import com.galvinia.mobile.entity.mine.UserInfoEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MineApiService {
    @GET("toutiao/appapi//app/siteinfo")
    Observable<Response<AppShareInfoEntity>> getAppShareInfo();

    /**
     * Reads the same passportapi/passport/user/baseInfo path that completeUserInfo posts to, so
     * the two calls differ only in HTTP method.
     */
    @GET("passportapi/passport/user/baseInfo")
    Observable<Response<UserInfoEntity>> getUserInfoEntity();

    @FormUrlEncoded
    @POST("passportapi/passport/user/upload/avatar")
    Observable<Response<String>> updateUserAvatar(@Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("passportapi/passport/user/position")
    Observable<Response<String>> updateUserPosition(@Field("position") String position);

    /**
     * The params object is serialized into the request body by the Retrofit converter, not sent as
     * form fields; feedBack, contribute and completeUserInfo work the same way.
     */
    @POST("passportapi/passport/user/industry")
    Observable<Response<String>> updateUserIndustry(@Body UpdateIndustryParams params);

    @GET("jjrw/m/applyjob/count")
    Observable<Response<JobCountEntity>> jobCount();

    @GET("jjrw/m/company/statistic")
    Observable<Response<JobCountEntity>> companyStatistic();

    @GET("jjrw/m/company/head")
    Observable<Response<CompanyInfoEntity>> getCompanyHeadInfo();

    @GET("passportapi/passport/account")
    Observable<Response<CompanyInfoEntity>> getCompanyInfo();

    /**
     * userType fills {type} in the path, and accountId and postId are sent as the id and ids query
     * parameters. A null argument is dropped from the query string.
     */
    @GET("passportapi/passport/identity/{type}")
    Observable<Response<UserIdentityEntity>> getUserIdentity(@Path("type") String userType, @Query("id") String accountId, @Query("ids") String postId);

    @GET("toutiao/appapi//subject/favorite/joined")
    Observable<Response<FavoriteResponse>> isFavorite(@Query("subjectId") String subjectId);

    /**
     * favorite and cancelFavorite share the subject/favorite path and are told apart by POST
     * versus DELETE; both return NewsFavoriteEntity. cancelFavorite passes its ids as a single
     * subjectIds query string.
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//subject/favorite")
    Observable<Response<NewsFavoriteEntity>> favorite(@Field("subjectId") String subjectId);

    /**
     * Both favorite-list calls take their query values as a map in which every key and value must
     * be non-null, and both return a PageResult of NewsEntity.
     */
    @GET("toutiao/appapi//user/subject/favorite")
    Observable<Response<PageResult<NewsEntity>>> favoriteList(@QueryMap HashMap<String, String> params);

    @GET("toutiao/appapi//user/live/favorite")
    Observable<Response<PageResult<NewsEntity>>> favoriteLiveList(@QueryMap HashMap<String, String> params);

    @DELETE("toutiao/appapi//subject/favorite")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("subjectIds") String subjectIds);

    @POST("toutiao/appapi//feedback/submit")
    Observable<Response<String>> feedBack(@Body FeedBackParams params);

    @POST("toutiao/appapi//clue/submit")
    Observable<Response<String>> contribute(@Body BurstParams params);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("passportapi/passport/user/companyname")
    Observable<Response<String>> changeCompanyName(@Field("companyName") String companyName);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("passportapi/passport/user/name")
    Observable<Response<String>> changeName(@Field("name") String name);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("passportapi/passport/user/selfInfo")
    Observable<Response<String>> changeInfo(@Field("selfInfo") String selfInfo);
    @POST("passportapi/passport/user/baseInfo")
    Observable<Response<String>> completeUserInfo(@Body CompleteUserInfoEntity params);

    /**
     * Each policy call returns an UploadImagePolicy for its own upload kind: the avatar policy
     * comes from passportapi, and the contribution and feedback policies come from toutiao/appapi.
     */
    @GET("passportapi/passport/user/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyAvatar();

    @GET("toutiao/appapi//clue/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyBurst();

    @GET("toutiao/appapi//feedback/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyFeedback();
}
