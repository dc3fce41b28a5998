package com.galvinia.mobile.comm.http.service.comment;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;

import java.util.HashMap;

import q6.ApiCall;

import z8.DELETE;
import z8.Field;
import z8.FormUrlEncoded;
import z8.GET;
import z8.Headers;
import z8.POST;
import z8.Path;
import z8.Query;
import z8.QueryMap;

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
    ApiCall<Response<CommentEntity>> sendComment(@Field("subjectId") String subjectId,
                                                 @Field("intro") String intro);

    /**
     * 评论的回复
     * atCommentId 评论ID
     * intro 评论内容
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//subject/comment/reply")
    ApiCall<Response<CommentEntity>> sendReply(@Field("atCommentId") String atCommentId,
                                               @Field("intro") String intro);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//subject/comment/praise")
    ApiCall<Response<PraisedInfo>> liked(@Field("commentId") String id);


    /**
     * 取消点赞
     */
    @DELETE("toutiao/appapi//subject/comment/praise")
    ApiCall<Response<PraisedInfo>> cancelLiked(@Query("commentId") String id);

    /**
     * 评论列表
     */
    @GET("toutiao/appapi//subject/comment")
    ApiCall<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 评论的回复列表
     */
    @GET("toutiao/appapi//subject/comment/reply")
    ApiCall<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 我的评论列表
     */
    @GET("toutiao/appapi//user/subject/comment")
    ApiCall<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> queryMap);

    /**
     * 根据评论ID获取当前评论的信息
     */
    @GET("toutiao/appapi//subject/comment/{commentId}")
    ApiCall<Response<CommentEntity>> getCommentInfo(@Path("commentId") String commentId);

    /**
     * 删除我的评论
     */
    @DELETE("toutiao/appapi//subject/comment")
    ApiCall<Response<String>> deleteComment(@Query("id") String id);

}
