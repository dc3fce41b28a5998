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
    @f_2("toutiao/appapi//live/{id}")
    q6.f_2<Response<LiveDetailEntity>> getDetail(@s_2("id") String liveId);


    /**
     * 收藏直播
     * @param liveId 直播ID
     * @return 收藏信息
     */
    @e_2
    @o_2("toutiao/appapi//live/favorite")
    q6.f_2<Response<NewsFavoriteEntity>> favorite(@c_2("liveId") String liveId);

    /**
     * 取消收藏直播
     * @param liveIds 直播IDs
     * @return 收藏信息
     */
    @b_2("toutiao/appapi//live/favorite")
    q6.f_2<Response<NewsFavoriteEntity>> cancelFavorite(@t_2("liveIds") String liveIds);

    /**
     * 获取直播媒体播放权限
     * @param liveId 直播ID
     * @return 播放权限
     */
    @f_2("toutiao/appapi//live/stream/playurl")
    q6.f_2<Response<MediaAuthEntity>> getMediaAuth(@t_2("id") String liveId);

    /**
     * 获取评论列表
     * @param map 查询参数
     */
    @f_2("toutiao/appapi//live/comment")
    q6.f_2<Response<PageResult<CommentEntity>>> commentList(@u_2 HashMap<String, String> map);

    /**
     * 评论回复列表
     * @param map 查询参数
     */
    @f_2("toutiao/appapi//live/comment/reply")
    q6.f_2<Response<PageResult<CommentEntity>>> replyList(@u_2 HashMap<String, String> map);

    /**
     * 发送评论
     * @param params 评论参数
     */
    @o_2("toutiao/appapi//live/comment")
    q6.f_2<Response<CommentEntity>> sendComment(@a_2 QuestionnaireCommentParams params);

    /**
     * 直播评论回复
     * @param atCommentId 被回复的评论id
     * @param intro 回复的内容
     * @return CommentEntity对象
     */
    @e_2
    @k_2("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @o_2("toutiao/appapi//live/comment/reply")
    q6.f_2<Response<CommentEntity>> sendReply(@c_2("atCommentId") String atCommentId, @c_2("intro") String intro);

    /**
     * 点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @e_2
    @o_2("toutiao/appapi//live/comment/praise")
    q6.f_2<Response<PraisedInfo>> liked(@c_2("commentId") String commentId);

    /**
     * 取消点赞
     * @param commentId 评论ID
     * @return PraisedInfo
     */
    @b_2("toutiao/appapi//live/comment/praise")
    q6.f_2<Response<PraisedInfo>> cancelLiked(@t_2("commentId") String commentId);

    /**
     * 删除评论
     * @param commentId 评论ID
     * @return 成功、失败
     */
    @b_2("toutiao/appapi//live/comment")
    q6.f_2<Response<String>> deleteComment(@t_2("id") String commentId);


    /**
     * 获取我的评论列表
     * @param map 查询参数
     */
    @f_2("toutiao/appapi//user/live/comment")
    q6.f_2<Response<PageResult<CommentEntity>>> userCommentList(@u_2 HashMap<String, String> map);


    /**
     * 获取评论图片上传策略
     * @return 上传策略
     */
    @f_2("toutiao/appapi//comment/image/policy")
    q6.f_2<Response<UploadImagePolicy>> aliPolicyNote();



    /**
     * 上传人脸图片
     * @param liveId 直播ID
     * @param base64Face 人脸位图 base64
     * @return  ImageEntity
     */
    @e_2
    @o_2("toutiao/appapi//live/photo/face")
    q6.f_2<Response<ImageEntity>> uploadFace(@c_2("liveId") String liveId, @c_2("base64Face") String base64Face);


    /**
     * 获取图片的人脸识别结果
     * @param photoId 图片ID
     * @return ImageEntity
     */
    @f_2("toutiao/appapi//live/photo/face")
    q6.f_2<Response<ImageEntity>> getImageFace(@t_2("photoId") String photoId);


    /**
     * 获取人脸相似图片列表
     * @param liveId 直播ID
     * @param faceId 图片人脸的IDs
     * @return LiveImageFaceResponse
     */
    @o_2("toutiao/appapi//live/photo/face/match")
    q6.f_2<Response<LiveImageFaceResponse>> getFaceMatchImage(@t_2("liveId") String liveId, @t_2("faceId") String faceId);

}
