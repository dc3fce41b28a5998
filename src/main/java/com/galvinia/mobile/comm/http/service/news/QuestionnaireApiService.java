package com.galvinia.mobile.comm.http.service.news;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.QuestionnaireCommentParams;
import com.galvinia.mobile.comm.http.request.QuestionnaireParams;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.common.UploadImagePolicy;
import com.galvinia.mobile.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionVote;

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
 * Survey navigation is asymmetric. getSurveyPre needs only the current questionId, while
 * getSurveyNext also sends preconditionId, the chosen option, so the next question can depend on
 * the answer given. commitSurveyPK sends a whole QuestionnaireParams object marked with @Body rather
 * than separate fields. The comment methods follow the same paths and markers as LiveApiService,
 * with survey in place of live. deleteComment sends its commentId as "id", and liked and
 * cancelLiked share one path. The list calls take a HashMap<String, String>, so its keys become
 * the request names and every value must already be a string. aliPolicyNote requests the same
 * comment/image/policy path as the live service.
 */
public interface QuestionnaireApiService {


    /**
     * 获取问卷调查详细
     * @param surveyId  问卷调查ID
     */
    @GET("toutiao/appapi//survey/{id}")
    Observable<Response<QuestionDetailEntity>> getSurveyDetail(@Path("id") String surveyId);


    /**
     * 投票提交答案
     * @param params 问卷调查参数
     * @return 投票结果
     */
    @POST("toutiao/appapi//survey")
    Observable<Response<QuestionVote>> commitSurveyPK(@Body QuestionnaireParams params);

    /**
     * 上一题
     * @param questionId 当前题ID
     * @return QuestionEntity
     */
    @GET("toutiao/appapi//survey/prev/question")
    Observable<Response<QuestionEntity>> getSurveyPre(@Query("questionId") String questionId);

    /**
     * 下一题
     * @param questionId 题ID
     * @param preconditionId 选择题ID
     * @return QuestionEntity
     */
    @GET("toutiao/appapi//survey/next/question")
    Observable<Response<QuestionEntity>> getSurveyNext(@Query("questionId") String questionId, @Query("preconditionId") String preconditionId);


    /**
     * 获取评论列表
     * @param map 查询参数
     */
    @GET("toutiao/appapi//survey/comment")
    Observable<Response<PageResult<CommentEntity>>> commentList(@QueryMap HashMap<String, String> map);

    /**
     * 评论回复列表
     * @param map 查询参数
     */
    @GET("toutiao/appapi//survey/comment/reply")
    Observable<Response<PageResult<CommentEntity>>> replyList(@QueryMap HashMap<String, String> map);


    /**
     * 发送评论
     * @param params 评论参数
     */
    @POST("toutiao/appapi//survey/comment")
    Observable<Response<CommentEntity>> sendComment(@Body QuestionnaireCommentParams params);


    /**
     * 发送评论回复
     * @param atCommentId 被回复的评论id
     * @param intro 回复的内容
     * @return CommentEntity对象
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("toutiao/appapi//survey/comment/reply")
    Observable<Response<CommentEntity>> sendReply(@Field("atCommentId") String atCommentId, @Field("intro") String intro);


    /**
     * 点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @FormUrlEncoded
    @POST("toutiao/appapi//survey/comment/praise")
    Observable<Response<PraisedInfo>> liked(@Field("commentId") String commentId);


    /**
     * 取消点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @DELETE("toutiao/appapi//survey/comment/praise")
    Observable<Response<PraisedInfo>> cancelLiked(@Query("commentId") String commentId);

    /**
     * 删除评论
     * @param commentId 评论ID
     * @return 成功、失败
     */
    @DELETE("toutiao/appapi//survey/comment")
    Observable<Response<String>> deleteComment(@Query("id") String commentId);


    /**
     * 获取我的评论列表
     * @param map 查询参数
     */
    @GET("toutiao/appapi//user/survey/comment")
    Observable<Response<PageResult<CommentEntity>>> userCommentList(@QueryMap HashMap<String, String> map);


    /**
     * 获取评论图片上传策略
     * @return 上传策略
     */
    @GET("toutiao/appapi//comment/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyNote();



}
