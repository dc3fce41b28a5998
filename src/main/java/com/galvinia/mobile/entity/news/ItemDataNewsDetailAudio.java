/*
 * One row of a news detail list. type selects the row kind and isLasted marks the last row; each
 * row carries the shared NewsDetailsEntity plus at most one payload (news, comment or
 * newsRelevance), which depends on the constructor used.
 */
package com.galvinia.mobile.entity.news;

import com.galvinia.mobile.entity.comment.CommentEntity;

import java.util.List;

/**
 * description：音频埋点
 */

public class ItemDataNewsDetailAudio {
    public int type;//1. 0.5标题+正文  2.2 智能推荐职位  3. 资讯订阅号入口 4.3 9宫格相关资讯  5.6 参与评论  6.7 热门评论 7.5 责任编辑 8.6 广告
    /**
     * No constructor sets offsetX or lastVisibelPosition, so both start at 0.
     */
    public int offsetX;
    public int lastVisibelPosition;
    
    public boolean isLasted;//是否在最下面
    public NewsDetailsEntity newsDetailsEntity;
    public NewsEntity news;
    public CommentEntity comment;
    public List<NewsEntity> newsRelevance;

    /**
     * Used for rows with no payload; news, comment and newsRelevance all stay null.
     */
    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity) {
        this.type = type;
        this.isLasted = isLasted;
        this.newsDetailsEntity = newsDetailsEntity;
    }

    /**
     * Used for comment rows; only the comment payload is set.
     */
    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity, CommentEntity comment) {
        this.type = type;
        this.comment = comment;
        this.isLasted = isLasted;
        this.newsDetailsEntity = newsDetailsEntity;

    }

    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity, NewsEntity news) {
        this.type = type;
        this.news = news;
        this.isLasted = isLasted;
        this.newsDetailsEntity = newsDetailsEntity;

    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in this row.
     */
    public ItemDataNewsDetailAudio(int type, boolean isLasted, NewsDetailsEntity newsDetailsEntity, List<NewsEntity> newsRelevance) {
        this.type = type;
        this.isLasted = isLasted;
        this.newsRelevance = newsRelevance;
        this.newsDetailsEntity = newsDetailsEntity;

    }

}
