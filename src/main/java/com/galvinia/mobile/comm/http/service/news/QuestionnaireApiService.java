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

import z8.a_2;
import z8.b_2;
import z8.c_2;
import z8.e_2;
import z8.f_2;
import z8.k_2;
import z8.o_2;
import z8.s_2;
import z8.t_2;
import z8.u_2;

/**
 * Survey navigation is asymmetric. getSurveyPre needs only the current questionId, while
 * getSurveyNext also sends preconditionId, the chosen option, so the next question can depend on
 * the answer given. commitSurveyPK sends a whole QuestionnaireParams object marked with a_2 rather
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
    @f_2("toutiao/appapi//survey/{id}")
    q6.f_2<Response<QuestionDetailEntity>> getSurveyDetail(@s_2("id") String surveyId);


    /**
     * 投票提交答案
     * @param params 问卷调查参数
     * @return 投票结果
     */
    @o_2("toutiao/appapi//survey")
    q6.f_2<Response<QuestionVote>> commitSurveyPK(@a_2 QuestionnaireParams params);

    /**
     * 上一题
     * @param questionId 当前题ID
     * @return QuestionEntity
     */
    @f_2("toutiao/appapi//survey/prev/question")
    q6.f_2<Response<QuestionEntity>> getSurveyPre(@t_2("questionId") String questionId);

    /**
     * 下一题
     * @param questionId 题ID
     * @param preconditionId 选择题ID
     * @return QuestionEntity
     */
    @f_2("toutiao/appapi//survey/next/question")
    q6.f_2<Response<QuestionEntity>> getSurveyNext(@t_2("questionId") String questionId, @t_2("preconditionId") String preconditionId);


    /**
     * 获取评论列表
     * @param map 查询参数
     */
    @f_2("toutiao/appapi//survey/comment")
    q6.f_2<Response<PageResult<CommentEntity>>> commentList(@u_2 HashMap<String, String> map);

    /**
     * 评论回复列表
     * @param map 查询参数
     */
    @f_2("toutiao/appapi//survey/comment/reply")
    q6.f_2<Response<PageResult<CommentEntity>>> replyList(@u_2 HashMap<String, String> map);


    /**
     * 发送评论
     * @param params 评论参数
     */
    @o_2("toutiao/appapi//survey/comment")
    q6.f_2<Response<CommentEntity>> sendComment(@a_2 QuestionnaireCommentParams params);


    /**
     * 发送评论回复
     * @param atCommentId 被回复的评论id
     * @param intro 回复的内容
     * @return CommentEntity对象
     */
    @e_2
    @k_2("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @o_2("toutiao/appapi//survey/comment/reply")
    q6.f_2<Response<CommentEntity>> sendReply(@c_2("atCommentId") String atCommentId, @c_2("intro") String intro);


    /**
     * 点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @e_2
    @o_2("toutiao/appapi//survey/comment/praise")
    q6.f_2<Response<PraisedInfo>> liked(@c_2("commentId") String commentId);


    /**
     * 取消点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @b_2("toutiao/appapi//survey/comment/praise")
    q6.f_2<Response<PraisedInfo>> cancelLiked(@t_2("commentId") String commentId);

    /**
     * 删除评论
     * @param commentId 评论ID
     * @return 成功、失败
     */
    @b_2("toutiao/appapi//survey/comment")
    q6.f_2<Response<String>> deleteComment(@t_2("id") String commentId);


    /**
     * 获取我的评论列表
     * @param map 查询参数
     */
    @f_2("toutiao/appapi//user/survey/comment")
    q6.f_2<Response<PageResult<CommentEntity>>> userCommentList(@u_2 HashMap<String, String> map);


    /**
     * 获取评论图片上传策略
     * @return 上传策略
     */
    @f_2("toutiao/appapi//comment/image/policy")
    q6.f_2<Response<UploadImagePolicy>> aliPolicyNote();



}
