package com.galvinia.mobile.comm.http.service.news;

import com.google.gson.g_2;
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

import q6.f_2;

import z8.b_2;
import z8.c_2;
import z8.e_2;
import z8.o_2;
import z8.s_2;
import z8.t_2;

public interface NewsApiService {

    /**
     * 获取最新资讯列表
     * @param lastCursor 游标
     * @param dynamicKey 类别
     * @param dynamicValue 类别值
     * @param pullDown 是否下拉刷新
     * @return response
     */
    @z8.f_2("toutiao/appapi/index/news/dynamic")
    f_2<Response<NewsResponse>> news(@t_2("lastCursor") String lastCursor, @t_2("dynamicKey") String dynamicKey, @t_2("dynamicValue") String dynamicValue, @t_2("pullDown") boolean pullDown);



    /**
     * 获取首页区块资讯
     * @param location 区块位置
     */
    @z8.f_2("toutiao/appapi/index/block/dynamic")
    f_2<Response<HashMap<String, g_2>>> loadOtherNews(@t_2("location") String location);

    /**
     * 获取分类资讯列表
     * @param catalogId 分类id
     * @param lastCursor 游标
     */
    @z8.f_2("toutiao/appapi/catalog/content/feeds")
    f_2<Response<NewsEntity>> getCategoryNewsList(@t_2("catalogId") String catalogId, @t_2("lastCursor") Long lastCursor);



    /**
     * 获取分类资讯列表(按最新排序）
     * @param catalogId 分类id
     * @param lastCursor 游标
     */
    @z8.f_2("toutiao/appapi/catalog/content/newest")
    f_2<Response<NewsEntity>> getNewsCategoryList(@t_2("catalogId") String catalogId, @t_2("lastCursor") Long lastCursor);




    /**
     * 获取关注的号列表资讯
     * @param lastCursor 游标
     */
    @z8.f_2("toutiao/appapi/user/catalog/subject")
    f_2<Response<NewsResponse>> getBookingNews(@t_2("lastCursor") String lastCursor);

    /**
     * 获取资讯详细
     * @param infoId 资讯ID
     */
    @z8.f_2("toutiao/appapi/news/{id}")
    f_2<Response<NewsDetailsEntity>> getNewsDetails(@s_2("id") String infoId);

    /**
     * 获取视频媒体播放权限
     * @param videoId 视频ID
     * @return 播放权限
     */
    @z8.f_2("toutiao/appapi/vod/video/play/auth")
    f_2<Response<MediaAuthEntity>> getMediaAuth(@t_2("videoId") String videoId);



    /**
     * 获取猜你喜欢
     * @param id 父级资讯id
     * @return 资讯列表
     */
    @z8.f_2("toutiao/appapi/news/like")
    f_2<Response<NewsEntity>> getNewsLike(@t_2("subjectId") String id);



    /**
     * 获取号主页
     * @param id 号ID
     * @return 号详情
     */
    @z8.f_2("toutiao/appapi/mp/home")
    f_2<Response<NewsCategory>> getNewCategory(@t_2("id") String id);


    /**
     * 获取号的资讯列表
     * @param id 号ID
     * @param lastCursor 游标
     * @return 资讯列表
     */
    @z8.f_2("toutiao/appapi/mp/subjects")
    f_2<Response<NewsEntity>> getNewCategoryAllNews(@t_2("mpId") String id, @t_2("lastCursor") long lastCursor);


    /**
     * 获取号的简介
     * @param id 号ID
     * @return 号详情
     */
    @z8.f_2("toutiao/appapi/mp/home/aboutus")
    f_2<Response<NewsCategory>> getNewCategoryInfo(@t_2("id") String id);

    /**
     * 订阅公众号
     * @param id 公众号id
     */
    @o_2("toutiao/appapi/mp/subscribe")
    f_2<Response<String>> subscribeCategoryMp(@t_2("id") String id);


    /**
     * 取消公众号
     * @param id 公众号id
     */
    @b_2("toutiao/appapi/mp/subscribe")
    f_2<Response<String>> cancelSubscribeCategoryMp(@t_2("id") String id);

    /**
     * 获取分类详细及其下级分类
     * @param managerNodeId 分类ID
     * @return 分类详情
     */
    @z8.f_2("toutiao/appapi/catalog/{id}")
    f_2<Response<NewsCategory>> getCategoryDetail(@s_2("id") String managerNodeId);

    /**
     * 获取分类自定义资讯
     * @param key 类别
     * @param value 类别值
     * @return 分类资讯
     */
    @z8.f_2("toutiao/appapi/index/catalog/dynamic")
    f_2<Response<CategoryNewsEntity>> getCategoryNews(@t_2("dynamicKey") String key, @t_2("dynamicValue") String value);


    /**
     * 订阅分类
     * @param id 分类id
     */
    @e_2
    @o_2("toutiao/appapi/catalog/subscribe")
    f_2<Response<String>> subscribeCategory(@c_2("id") String id);



    /**
     * 取消订阅
     * @param id 分类id
     */
    @b_2("toutiao/appapi/catalog/subscribe")
    f_2<Response<String>> cancelSubscribeCategory(@t_2("id") String id);

    /**
     * 获取所有订阅者
     * @param id 分类id
     */
    @z8.f_2("toutiao/appapi/catalog/subscriber")
    f_2<Response<NewsSubscriber>> getAllSubscriber(@t_2("catalogId") String id);


    /**
     * 获取热搜关键字
     * @return 热搜词
     */
    @z8.f_2("toutiao/appapi/category/hots")
    f_2<Response<NewsHotKeywords>> loadHotKeywords();


    /**
     * 新闻搜索
     * @param keyword 关键字
     * @param category 分类
     * @param lastCursor 游标
     */
    @z8.f_2("toutiao/appapi/index/news/search")
    f_2<Response<NewsResponse>> searchNews(@t_2("keyword") String keyword, @t_2("category") String category, @t_2("lastCursor") String lastCursor);



    /**
     * 获取浏览记录列表
     * @param index 页码
     * @param size 条数
     */
    @z8.f_2("toutiao/appapi/user/subject/visit")
    f_2<Response<PageResult<NewsEntity>>> loadBrowse(@t_2("index") int index, @t_2("size") int size);



    /**
     * 获取推荐职业
     * @param dynamicKey 类别
     * @param dynamicValue 类别值
     */
    @z8.f_2("toutiao/appapi/index/zhaopin/dynamic")
    f_2<Response<HashMap<String, List<JobRmdEntity>>>> jobRmd(@t_2("dynamicKey") String dynamicKey, @t_2("dynamicValue") String dynamicValue);

    /**
     * 获取音频相关的资讯
     * @param audioId 音频id
     */
    @z8.f_2("toutiao/appapi/news/relevance")
    f_2<Response<NewsEntity>> getAudioRelevanceNewsList(@t_2("subjectId") String audioId);

}
