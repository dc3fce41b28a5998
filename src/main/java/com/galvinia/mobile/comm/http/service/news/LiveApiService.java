package com.galvinia.mobile.comm.http.service.news;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.QuestionnaireCommentParams;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.common.UploadImagePolicy;
import com.galvinia.mobile.entity.live.LiveDetailEntity;
import com.galvinia.mobile.entity.live.LiveImageFaceResponse;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.entity.news.MediaAuthEntity;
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

/**
 * Live endpoints share several paths between paired calls, and the marker annotations alone tell
 * the calls apart: live/favorite (favorite, cancelFavorite), live/comment/praise (liked,
 * cancelLiked), live/comment (sendComment, deleteComment) and live/photo/face (uploadFace,
 * getImageFace). Changing one of those markers without changing the path turns one call into its
 * partner. favorite takes a single liveId, while cancelFavorite takes liveIds as one String, so
 * several ids have to be joined by the caller. deleteComment sends its commentId under the name
 * "id". sendComment reuses QuestionnaireCommentParams, the same body type the survey comment call
 * takes. aliPolicyNote requests the same comment/image/policy path as the survey service. The
 * comment and reply methods mirror QuestionnaireApiService with live in place of survey, so a
 * change to one set usually belongs in the other.
 */
public interface LiveApiService {

    /**
     * 获取直播详细
     * @param liveId 直播ID
     */
    @GET("toutiao/appapi//live/{id}")
    Observable<Response<LiveDetailEntity>> getDetail(@Path("id") String liveId);


    /**
     * 收藏直播
     * @param liveId 直播ID
     * @return 收藏信息
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//live/favorite")
    Observable<Response<NewsFavoriteEntity>> favorite(@Field("liveId") String liveId);

    /**
     * 取消收藏直播
     * @param liveIds 直播IDs
     * @return 收藏信息
     */
    @DELETE("toutiao/appapi//live/favorite")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("liveIds") String liveIds);

    /**
     * 获取直播媒体播放权限
     * @param liveId 直播ID
     * @return 播放权限
     */
    @GET("toutiao/appapi//live/stream/playurl")
    Observable<Response<MediaAuthEntity>> getMediaAuth(@Query("id") String liveId);

    /**
     * 获取评论列表
     * @param map 查询参数
     */
    @GET("toutiao/appapi//live/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> map);

    /**
     * 评论回复列表
     * @param map 查询参数
     */
    @GET("toutiao/appapi//live/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> map);

    /**
     * 发送评论
     * @param params 评论参数
     */
    @POST("toutiao/appapi//live/comment")
    Observable<Response<CommentEntity>> sendComment(@Body QuestionnaireCommentParams params);

    /**
     * 直播评论回复
     * @param atCommentId 被回复的评论id
     * @param intro 回复的内容
     * @return CommentEntity对象
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//live/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String atCommentId, @Field("intro") String intro);

    /**
     * 点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//live/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String commentId);

    /**
     * 取消点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @DELETE("toutiao/appapi//live/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);

    /**
     * 删除评论
     * @param commentId 评论ID
     * @return 成功、失败
     */
    @DELETE("toutiao/appapi//live/comment")
    Observable<Response<String>> deleteComment(@Query("id") String commentId);


    /**
     * 获取我的评论列表
     * @param map 查询参数
     */
    @GET("toutiao/appapi//user/live/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> map);


    /**
     * 获取评论图片上传策略
     * @return 上传策略
     */
    @GET("toutiao/appapi//comment/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyNote();



    /**
     * 上传人脸图片
     * @param liveId 直播ID
     * @param base64Face 人脸位图 base64
     * @return  ImageEntity
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//live/photo/face")
    Observable<Response<ImageEntity>> uploadFace(@Field("liveId") String liveId, @Field("base64Face") String base64Face);


    /**
     * 获取图片的人脸识别结果
     * @param photoId 图片ID
     * @return ImageEntity
     */
    @GET("toutiao/appapi//live/photo/face")
    Observable<Response<ImageEntity>> getImageFace(@Query("photoId") String photoId);


    /**
     * 获取人脸相似图片列表
     * @param liveId 直播ID
     * @param faceId 图片人脸的IDs
     * @return LiveImageFaceResponse
     */
    @POST("toutiao/appapi//live/photo/face/match")
    Observable<Response<LiveImageFaceResponse>> getFaceMatchImage(@Query("liveId") String liveId, @Query("faceId") String faceId);

}
