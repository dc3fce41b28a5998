package com.galvinia.mobile.comm.http.service.bid;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.FavoriteResponse;
import com.galvinia.mobile.entity.bid.BidCity;
import com.galvinia.mobile.entity.bid.BidDate;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.entity.bid.BidResponseEntity;
import com.galvinia.mobile.entity.bid.BidType;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;

import java.util.HashMap;

import io.reactivex.Observable;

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
 * 项目（标讯）
 */
public interface BidApiService {

  //获取首页
  @GET("bid/appapi/bid/index")
  Observable<Response<BidResponseEntity>> getIndex(@Query("dt") int dt, @Query("index") int index, @Query("size") int size);

  //获取首页分页
  @GET("bid/appapi/bid/feeds")
  Observable<Response<BidEntity>> getIndexPager(@Query("index") int index, @Query("size") int size);


  /**
   * 进入详情页
   *
   * @param id 标讯详情id
   */
  @GET("bid/appapi/bid/project/{id}")
  Observable<Response<NewsDetailsEntity>> loadBidDetail(@Path("id") String id);

  /**
   * 标讯分享统计（标讯详情分享记录）
   *
   * @param id        标讯ID
   * @param shareType 分享类型
   */
  @POST("bid/appapi/bid/share")
  @FormUrlEncoded
  Observable<Response<String>> shareComplete(@Field("terminal") String terminal, @Field("id") String id, @Field("shareType") int shareType);

  /**
   * 加入收藏
   */
  @POST("bid/appapi/bid/favorite")
  @FormUrlEncoded
  Observable<Response<NewsFavoriteEntity>> favorite(@Field("subjectId") String subjectIds);

  /**
   * 取消收藏
   */
  @DELETE("bid/appapi/bid/favorite")
  Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("subjectIds") String subjectId);

  /**
   * 收藏列表*
   */
  @GET("bid/appapi/user/bid/favorite")
  Observable<Response<PageResult<BidEntity>>> favoriteList(@QueryMap HashMap<String, String> map);

  /**
   * 查询收藏*
   */
  @GET("bid/appapi/bid/favorite/joined")
  Observable<Response<FavoriteResponse>> isFavorite(@Query("subjectId") String subjectIds);

  /**
   * 评论列表
   */
  @GET("bid/appapi/bid/comment")
  Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> map);

  /**
   * 发表评论
   */
  @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
  @POST("bid/appapi/bid/comment")
  @FormUrlEncoded
  Observable<Response<CommentEntity>> sendComment(@Field("subjectId") String subjectId, @Field("intro") String intro);

  /**
   * 回复评论
   */
  @POST("bid/appapi/bid/comment/reply")
  @FormUrlEncoded
  @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
  Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String commentId, @Field("intro") String intro);

  /**
   * 回复列表
   */
  @GET("bid/appapi/bid/comment/reply")
  Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> map);

  /**
   * 删除评论
   */
  @DELETE("bid/appapi/bid/comment")
  Observable<Response<String>> deleteComment(@Query("id") String id);

  /**
   * 用户标讯评论
   */
  @GET("bid/appapi/bid/comment")
  Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> map);

  /**
   * 评论点赞
   */
  @POST("bid/appapi/bid/comment/praise")
  @FormUrlEncoded
  Observable<Response<PraisedInfo>> liked(@Field("commentId") String commentId);

  /**
   * 取消评论点赞
   */
  @DELETE("bid/appapi/bid/comment/praise")
  Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);


  /**
   * 标讯搜索
   *
   * @param keyword    关键字
   * @param industrys  行业
   * @param typeIds    分组
   * @param provinceId 省份
   * @param cityId     城市
   * @param timeRange  时间段
   */
  @GET("bid/appapi/bid/search")
  Observable<Response<BidEntity>> loadBidSearch(@Query("keyword") String keyword, @Query("industry") String industrys,
                                         @Query("type") String typeIds, @Query("province") String provinceId,
                                         @Query("city") String cityId, @Query("timeRange") String timeRange,
                                         @Query("sort") String sort, @Query("index") int index, @Query("size") int size);

  /**
   * 获取热词
   */
  @GET("bid/appapi/bid/keywords")
  Observable<Response<HashMap<String, String>>> loadHotKeywords();


  /**
   * 近期浏览
   */
  @GET("bid/appapi/bid/historys")
  Observable<Response<PageResult<BidEntity>>> loadNearBrowsed(@Query("index") int index, @Query("size") int size);

  /**
   * 标讯重要列表
   */
  @GET("bid/appapi/bid/important/projects")
  Observable<Response<BidResponseEntity>> loadImportantList(@Query("lastCursor") String lastCursor);

  /**
   * 即将开标列表
   */
  @GET("bid/appapi/bid/unbid/projects")
  Observable<Response<BidResponseEntity>> loadUnBidList(@Query("lastCursor") String lastCursor);

  /**
   * 已开标
   */
  @GET("bid/appapi/bid/bided/projects")
  Observable<Response<BidResponseEntity>> loadBidedList(@Query("lastCursor") String lastCursor);

  /**
   * 获取搜索 分组条件
   */
  @GET("bid/appapi/bid/condition/category")
  Observable<Response<BidType>> loadBidGroup();

  /**
   * 获取搜索 类型条件
   */
  @GET("bid/appapi/bid/condition/type")
  Observable<Response<BidType>> loadBidType();

  /**
   * 获取搜索 地区条件
   */
  @GET("bid/appapi/bid/condition/region")
  Observable<Response<BidCity>> loadBidAre();

  /**
   * 获取搜索 时间段条件
   */
  @GET("bid/appapi/bid/condition/timerange")
  Observable<Response<BidDate>> loadBidDate();

  /**
   * 获取搜索 金额条件
   */
  @GET("bid/appapi/bid/condition/sort")
  Observable<Response<BidType>> loadBidMoney();
}
