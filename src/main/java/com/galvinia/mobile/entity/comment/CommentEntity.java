/*
 * Serializable comment with author, text, counts, images and nested replies; the fields after the
 * marker hold client-side state.
 */
package com.galvinia.mobile.entity.comment;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentEntity implements Serializable {
    public String id;
    public String type; // 正常/回复
    public String userId;
    public String avatar;
    public String userName; // 用户名
    public String intro; // 评论正内容
    public String addTimes;
    /**
     * Reply and like counts are kept as strings, as delivered.
     */
    public String replyCount; // 评论数量
    public String praisedNumber; // 点赞数
    public ArrayList<ImageEntity> images; // 评论图片
    /**
     * Replies use this same type, so each reply can hold its own replies.
     */
    public List<CommentEntity> replys;
    // -------不用传给后台字段
    public String atCommentIntro; // @的评论内容
    public String atUserName;
    public boolean authorFlag;
    public boolean isPraise; // 前端是否点赞
    public boolean isCanDelete;// 前端是否可删除
}
