/*
 * Declares the exhibition endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method's Observable performs one HTTP call when subscribed and emits
 * the body parsed into Response of the declared type. Paths are relative to the base URL and sit
 * under toutiao/appapi, except getExhibitionZones, which uses mobileapi. Lists page in three ways:
 * an opaque lastCursor string (search, news, relation), explicit index and size integers (brands,
 * comments, tours, notes), or a caller-built HashMap sent through @QueryMap (favorites, comment
 * and reply lists). GET, POST and DELETE on exhibition/comment return different response types, so
 * the method chosen decides the parsing.
 */
package com.galvinia.mobile.comm.http.service.exhibition;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.common.UploadImagePolicy;
import com.galvinia.mobile.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobile.entity.exhibition.AddNotesInfo;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.exhibition.DateEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrandContinueEntivity;
import com.galvinia.mobile.entity.exhibition.ExhibitionCompanyResponse;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionImage;
import com.galvinia.mobile.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobile.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobile.entity.exhibition.ExhibitionNewsResponse;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotes;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotesResponse;
import com.galvinia.mobile.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobile.entity.exhibition.ExhibitionZonesResponse;
import com.galvinia.mobile.entity.exhibition.NoteTagsPresetEntity;
import com.galvinia.mobile.entity.exhibition.NotesTypeEntity;
import com.galvinia.mobile.entity.exhibition.RelationMoreEntity;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;

import java.util.HashMap;
import java.util.List;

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

/**
 * 展会接口
 */
public interface ExhibitionApiService {
    /**
     * 获取展会列表
     */
    @GET("toutiao/appapi/exhibition/search/v2")
    Observable<Response<ExhibitionResponse>> exhibitionListGlobal(@Query("lastCursor") String lastCursor, @Query("tagKey") String tagKey, @Query("tagValue") String tagValue);

    /**
     * 获取首页展会信息
     */
    @GET("toutiao/appapi/exhibition/index")
    Observable<Response<ExhibitionResponse>> getExhibitionCard(@Query("lastCursor") String lastCursor, @Query("tagKey") String tagKey, @Query("tagValue") String tagValue);

    /**
     * 获取展会列表
     */
    @GET("toutiao/appapi/exhibition/search")
    Observable<Response<ExhibitionResponse>> exhibitionList(
            @Query("lastCursor") String lastCursor,
            @Query("keyword") String keyword,
            @Query("locationGroup") String locationGroup,
            @Query("location") String location,
            @Query("year") String year,
            @Query("month") String month,
            @Query("tagKey") String tagKey,
            @Query("tagValue") String tagValue

    );


    /**
     * 获取展会详情
     */
    @GET("toutiao/appapi//exhibition/{id}")
    Observable<Response<ExhibitionDetailEntity>> getExhibitionDetail(@Path("id") String id );

    /**
     *获取展会地图
     */
    @GET("toutiao/appapi//exhibition/maps")
    Observable<Response<ExhibitionMapsResponse>> getExhibitionMaps(@Query("exhibitionId") String id);

    /**
     * 获取展会动态
     */
    @GET("toutiao/appapi//exhibition/news")
    Observable<Response<ExhibitionNewsResponse>> getExhibitionNews(@Query("exhibitionId") String id, @Query("lastCursor") String lastCursor);

    /**
     * 展会动态详情
     */
    @GET("toutiao/appapi//exhibition/activity/{id}")
    Observable<Response<NewsDetailsEntity>> getActivityDetail(@Path("id") String id);



    /**
     * 获取展览中的企业
     */
    @GET("toutiao/appapi//exhibition/companys")
    Observable<Response<ExhibitionCompanyResponse>> getExhibitionCompanys(@Query("exhibitionId") String id);

    /**
     * 获取展会活动
     */
    @GET("toutiao/appapi//exhibition/activitys")
    Observable<Response<ExhibitionActivity>> getExhibitionActivity(@Query("exhibitionId") String id);

    /**
     * 获取展会展区列表
     */
    @GET("mobileapi/exhibition/zones")
    Observable<Response<ExhibitionZonesResponse>> getExhibitionZones(@Query("exhibitionId") String id);

    /**
     * 展区推荐的品牌索引列表
     */
    @GET("toutiao/appapi//exhibition/brands")
    Observable<Response<AddNoteExhibitionSearch>> getExhibitionBrands(
            @Query("exhibitionId") String id,
            @Query("keyword") String keyword,
            @Query("index") int index,
            @Query("size") int size);

    /**
     * Overloads the path-based getExhibitionBrand further down, and Java tells the two apart by
     * parameter count: four query strings here, one path id there. They also hit different URLs:
     * exhibition/brand with a query string here, and exhibition/brand/{id} there. Unlike
     * getExhibitionBrands, which calls the plural exhibition/brands with int index and size, this
     * method sends index and size as the caller's own strings, so the caller formats the paging
     * values. Retrofit leaves any null argument out of the query string. This method and
     * getExhibitionBrands both parse into AddNoteExhibitionSearch.
     */
    @GET("toutiao/appapi//exhibition/brand")
   Observable<Response<AddNoteExhibitionSearch>> getExhibitionBrand(
            @Query("exhibitionId") String exhibitionId,
            @Query("keyword") String keyword,
            @Query("index") String index,
            @Query("size") String size);

    /**
     * Sends the brand record's id as the id query parameter, not an exhibitionId.
     * getExhibitionImages differs: it queries by exhibitionId for one exhibition and parses into
     * ExhibitionImage. This method's result is parsed as ExhibitionBrandContinueEntivity, so the
     * two are not interchangeable even though both return images.
     */
    @GET("toutiao/appapi//exhibition/brand/images")
    Observable<Response<ExhibitionBrandContinueEntivity>> getExhibitionBrandImages(@Query("id") String id);

    /**
     * 展区推荐品牌详情
     */
    @GET("toutiao/appapi//exhibition/brand/{id}")
    Observable<Response<ExhibitionBrand>> getExhibitionBrand(@Path("id") String id);

    /**
     * 获取展位推荐的品牌投放的图片
     */
    @GET("toutiao/appapi//exhibition/images")
    Observable<Response<ExhibitionImage>> getExhibitionImages(@Query("exhibitionId") String id);

    /**
     * 我收藏展会
     */
    @GET("toutiao/appapi//user/exhibition/favorite")
    Observable<Response<PageResult<ExhibitionEntity>>> favoriteList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//exhibition/favorite")
    Observable<Response<NewsFavoriteEntity>> favorite(@Field("exhibitionId") String id);

    /**
     * 取消收藏
     */
    @DELETE("toutiao/appapi//exhibition/favorite")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("exhibitionIds") String id);

    /**
     * 展会评论列表
     * exhibitionId	展会ID
     * index	查询开始位置
     * size	查询长度
     */
    @GET("toutiao/appapi//exhibition/comment")
    Observable<Response<ExhibitionCompanyResponse>> getExhibitionComments(
            @Query("exhibitionId") String exhibitionId,
            @Query("index") int index,
            @Query("size") int size);

    /**
     * 展会评论列表(分页), 评论列表页按方法名 commentList 调用
     */
    @GET("toutiao/appapi//exhibition/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 得到当月的活动时间相关信息
     * <p>
     * local	展会城市
     */
    @GET("toutiao/appapi//exhibition/eventdate")
    Observable<Response<DateEntity>> getExhibitionDate(@Query("location") String local);

    /**
     * 得到全部有活动时间的城市信息
     */
    @GET("toutiao/appapi//exhibition/location/allcity")
    Observable<Response<CityEntity>> getExhibitionCity();

    /**
     * 品牌推荐中的品牌笔记列表
     * exhibitionBrandId	品牌推荐ID
     * index	查询开始位置
     * size	查询长度
     */
    @GET("toutiao/appapi//note/exhibition")
    Observable<Response<ExhibitionNotes>> getExhibitionNot(
            @Query("exhibitionBrandId") String exhibitionId,
            @Query("index") int index,
            @Query("size") int size);

    /**
     * 添加到我的展览之旅
     */
    @POST("toutiao/appapi//exhibition/tour")
    Observable<Response<String>> addMyJourney(@Body List<String> exhibition_id);

    /**
     * 删除我的展览之旅
     */
    @DELETE("toutiao/appapi//exhibition/tour")
    Observable<Response<String>> deleteMyJourney(@Query("exhibitionTourIds") String exhibition_ids);

    /**
     * 获得我的展览之旅
     */
    @GET("toutiao/appapi//exhibition/tour/my")
    Observable<Response<PageResult<ExhibitionJourney>>> getMyJourney(@Query("index") int index, @Query("size") int size);

    /**
     * 得到推荐展览
     */
    @GET("toutiao/appapi//exhibition/tour/recommend")
    Observable<Response<PageResult<ExhibitionJourney>>> getPublicJourney(@Query("index") int index, @Query("size") int size);

    /**
     * 获得我的笔记
     */
    @GET("toutiao/appapi//note/my")
    Observable<Response<ExhibitionNotesResponse>> getMyNote(@Query("index") int index, @Query("size") int size);

    /**
     * 得到公开笔记
     */
    @GET("toutiao/appapi//note/public")
    Observable<Response<ExhibitionNotesResponse>> getPublicNote(@Query("index") int index, @Query("size") int size);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//exhibition/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String id);

    /**
     * 取消点赞
     */
    @DELETE("toutiao/appapi//exhibition/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String id);

    /**
     * 发布展览笔记
     */
    @POST("toutiao/appapi//note")
    Observable<Response<String>> addNote(@Body AddNotesInfo note);

    /**
     * 删除展览笔记
     */
    @DELETE("toutiao/appapi//note")
    Observable<Response<String>> deleteNote(@Query("id") String id);

    /**
     * 查询笔记可插入的标签清单
     */
    @GET("toutiao/appapi//note/tags/preset")
    Observable<Response<NoteTagsPresetEntity>> getNoteTagsPreset();

    /**
     * 查询笔记类型
     */
    @GET("toutiao/appapi//note/type")
    Observable<Response<NotesTypeEntity>> getNoteType();

    /**
     * 发布笔记上传图片的签名凭证
     */
    @GET("toutiao/appapi//note/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyNote();

    /**
     * 获取展会对应关系
     */
    @GET("toutiao/appapi/exhibition/relation")
    Observable<Response<RelationMoreEntity>> relationMore(@Query("id") String id, @Query("lastCursor") String lastCursor);

    /**
     * 我的评论列表
     */
    @GET("toutiao/appapi//user/exhibition/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 根据评论ID获取当前评论的信息
     */
    @GET("toutiao/appapi//exhibition/comment/{commentId}")
    Observable<Response<CommentEntity>> getCommentInfo(@Path("commentId") String commentId);

    /**
     * 评论的回复列表
     */
    @GET("toutiao/appapi//exhibition/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 发送评论
     * resourceId 评论对象id
     * intro 评论内容
     *
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//exhibition/comment")
    Observable<Response<CommentEntity>> sendComment(@Field("resourceId") String subjectId,
                                                 @Field("intro") String intro);

    /**
     * 评论的回复
     * atCommentId 评论ID
     * intro 评论内容
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//exhibition/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String atCommentId,
                                               @Field("intro") String intro);

    /**
     * 分类更多
     * 查询分类精选列表
     */
    @GET("toutiao/appapi//user/catalog/favorite")
    Observable<Response<NewsCategory>> catalogFavorite(@QueryMap HashMap<String, String> queryMap);

    /**
     * 删除我的评论
     */
    @DELETE("toutiao/appapi//exhibition/comment")
    Observable<Response<String>> deleteComment(@Query("id") String id);
}
