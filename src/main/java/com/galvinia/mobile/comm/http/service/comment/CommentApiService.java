package com.galvinia.mobile.comm.http.service.comment;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;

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
 * 评论接口
 */
public interface CommentApiService {

    /**
     * 发送评论
     * subjectId 主题评论id
     * intro 评论内容
     *
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//subject/comment")
    Observable<Response<CommentEntity>> sendComment(@Field("subjectId") String subjectId,
                                                 @Field("intro") String intro);

    /**
     * 评论的回复
     * atCommentId 评论ID
     * intro 评论内容
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//subject/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String atCommentId,
                                               @Field("intro") String intro);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//subject/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String id);


    /**
     * 取消点赞
     */
    @DELETE("toutiao/appapi//subject/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String id);

    /**
     * 评论列表
     */
    @GET("toutiao/appapi//subject/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 评论的回复列表
     */
    @GET("toutiao/appapi//subject/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 我的评论列表
     */
    @GET("toutiao/appapi//user/subject/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 根据评论ID获取当前评论的信息
     */
    @GET("toutiao/appapi//subject/comment/{commentId}")
    Observable<Response<CommentEntity>> getCommentInfo(@Path("commentId") String commentId);

    /**
     * 删除我的评论
     */
    @DELETE("toutiao/appapi//subject/comment")
    Observable<Response<String>> deleteComment(@Query("id") String id);

}
