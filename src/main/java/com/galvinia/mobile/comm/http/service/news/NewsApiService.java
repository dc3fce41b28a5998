package com.galvinia.mobile.comm.http.service.news;

import com.google.gson.JsonArray;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.entity.news.CategoryNewsEntity;
import com.galvinia.mobile.entity.news.JobRmdEntity;
import com.galvinia.mobile.entity.news.MediaAuthEntity;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.news.NewsHotKeywords;
import com.galvinia.mobile.entity.news.NewsSubscriber;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewsApiService {

    /**
     * 获取最新资讯列表
     * @param lastCursor 游标
     * @param dynamicKey 类别
     * @param dynamicValue 类别值
     * @param pullDown 是否下拉刷新
     * @return response
     */
    @GET("toutiao/appapi/index/news/dynamic")
    Observable<Response<NewsResponse>> news(@Query("lastCursor") String lastCursor, @Query("dynamicKey") String dynamicKey, @Query("dynamicValue") String dynamicValue, @Query("pullDown") boolean pullDown);



    /**
     * 获取首页区块资讯
     * @param location 区块位置
     */
    @GET("toutiao/appapi/index/block/dynamic")
    Observable<Response<HashMap<String, JsonArray>>> loadOtherNews(@Query("location") String location);

    /**
     * 获取分类资讯列表
     * @param catalogId 分类id
     * @param lastCursor 游标
     */
    @GET("toutiao/appapi/catalog/content/feeds")
    Observable<Response<NewsEntity>> getCategoryNewsList(@Query("catalogId") String catalogId, @Query("lastCursor") Long lastCursor);



    /**
     * 获取分类资讯列表(按最新排序）
     * @param catalogId 分类id
     * @param lastCursor 游标
     */
    @GET("toutiao/appapi/catalog/content/newest")
    Observable<Response<NewsEntity>> getNewsCategoryList(@Query("catalogId") String catalogId, @Query("lastCursor") Long lastCursor);




    /**
     * 获取关注的号列表资讯
     * @param lastCursor 游标
     */
    @GET("toutiao/appapi/user/catalog/subject")
    Observable<Response<NewsResponse>> getBookingNews(@Query("lastCursor") String lastCursor);

    /**
     * 获取资讯详细
     * @param infoId 资讯ID
     */
    @GET("toutiao/appapi/news/{id}")
    Observable<Response<NewsDetailsEntity>> getNewsDetails(@Path("id") String infoId);

    /**
     * 获取视频媒体播放权限
     * @param videoId 视频ID
     * @return 播放权限
     */
    @GET("toutiao/appapi/vod/video/play/auth")
    Observable<Response<MediaAuthEntity>> getMediaAuth(@Query("videoId") String videoId);



    /**
     * 获取猜你喜欢
     * @param id 父级资讯id
     * @return 资讯列表
     */
    @GET("toutiao/appapi/news/like")
    Observable<Response<NewsEntity>> getNewsLike(@Query("subjectId") String id);



    /**
     * 获取号主页
     * @param id 号ID
     * @return 号详情
     */
    @GET("toutiao/appapi/mp/home")
    Observable<Response<NewsCategory>> getNewCategory(@Query("id") String id);


    /**
     * 获取号的资讯列表
     * @param id 号ID
     * @param lastCursor 游标
     * @return 资讯列表
     */
    @GET("toutiao/appapi/mp/subjects")
    Observable<Response<NewsEntity>> getNewCategoryAllNews(@Query("mpId") String id, @Query("lastCursor") long lastCursor);


    /**
     * 获取号的简介
     * @param id 号ID
     * @return 号详情
     */
    @GET("toutiao/appapi/mp/home/aboutus")
    Observable<Response<NewsCategory>> getNewCategoryInfo(@Query("id") String id);

    /**
     * 订阅公众号
     * @param id 公众号id
     */
    @POST("toutiao/appapi/mp/subscribe")
    Observable<Response<String>> subscribeCategoryMp(@Query("id") String id);


    /**
     * 取消公众号
     * @param id 公众号id
     */
    @DELETE("toutiao/appapi/mp/subscribe")
    Observable<Response<String>> cancelSubscribeCategoryMp(@Query("id") String id);

    /**
     * 获取分类详细及其下级分类
     * @param managerNodeId 分类ID
     * @return 分类详情
     */
    @GET("toutiao/appapi/catalog/{id}")
    Observable<Response<NewsCategory>> getCategoryDetail(@Path("id") String managerNodeId);

    /**
     * 获取分类自定义资讯
     * @param key 类别
     * @param value 类别值
     * @return 分类资讯
     */
    @GET("toutiao/appapi/index/catalog/dynamic")
    Observable<Response<CategoryNewsEntity>> getCategoryNews(@Query("dynamicKey") String key, @Query("dynamicValue") String value);


    /**
     * 订阅分类
     * @param id 分类id
     */
    @FormUrlEncoded
    @POST("toutiao/appapi/catalog/subscribe")
    Observable<Response<String>> subscribeCategory(@Field("id") String id);



    /**
     * 取消订阅
     * @param id 分类id
     */
    @DELETE("toutiao/appapi/catalog/subscribe")
    Observable<Response<String>> cancelSubscribeCategory(@Query("id") String id);

    /**
     * 获取所有订阅者
     * @param id 分类id
     */
    @GET("toutiao/appapi/catalog/subscriber")
    Observable<Response<NewsSubscriber>> getAllSubscriber(@Query("catalogId") String id);


    /**
     * 获取热搜关键字
     * @return 热搜词
     */
    @GET("toutiao/appapi/category/hots")
    Observable<Response<NewsHotKeywords>> loadHotKeywords();


    /**
     * 新闻搜索
     * @param keyword 关键字
     * @param category 分类
     * @param lastCursor 游标
     */
    @GET("toutiao/appapi/index/news/search")
    Observable<Response<NewsResponse>> searchNews(@Query("keyword") String keyword, @Query("category") String category, @Query("lastCursor") String lastCursor);



    /**
     * 获取浏览记录列表
     * @param index 页码
     * @param size 条数
     */
    @GET("toutiao/appapi/user/subject/visit")
    Observable<Response<PageResult<NewsEntity>>> loadBrowse(@Query("index") int index, @Query("size") int size);



    /**
     * 获取推荐职业
     * @param dynamicKey 类别
     * @param dynamicValue 类别值
     */
    @GET("toutiao/appapi/index/zhaopin/dynamic")
    Observable<Response<HashMap<String, List<JobRmdEntity>>>> jobRmd(@Query("dynamicKey") String dynamicKey, @Query("dynamicValue") String dynamicValue);

    /**
     * 获取音频相关的资讯
     * @param audioId 音频id
     */
    @GET("toutiao/appapi/news/relevance")
    Observable<Response<NewsEntity>> getAudioRelevanceNewsList(@Query("subjectId") String audioId);

}
