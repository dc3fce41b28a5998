/*
 * A news feed item with content type codes, cover images, timing, media, flags and nested feeds,
 * plus display fields after the UI marker. The getters fall back between paired fields: id to
 * contentId, type to contentType, publishTimestamp to publishTimes, and titleStyle to title.
 */
package com.galvinia.mobile.entity.news;

import android.text.TextUtils;

import java.util.List;

import app.common.DateUtils;

/**
 * <p>Description: 新闻 </p>
 */
public class NewsEntity {

    /**
     * 文字
     */
    public static final int TYPE_TEXT = 1;
    /**
     * 文图
     */
    public static final int TYPE_TEXT_IMAGE = 2;
    /**
     * 图集
     */
    public static final int TYPE_IMAGES = 3;
    /** 音频 */
    public static final int TYPE_AUDIO = 4;
    /** 视频 */
    public static final int TYPE_VIDEO = 5;
    /** 问卷 */
    public static final int TYPE_QUESTIONNAIRE = 6;


    /**新闻id  对应联系人列表查询内容id*/
    public String contentId;
    public String id;

    /** 新闻主题id*/
    public String subjectId;
    /**
     * 1文字 2文图(带摘要） 3图集 4 音频（带摘要)  5视频(带摘要)
     */
    public int type;
    
    public String title;
    public String summary;
    public List<ImageEntity> covers;
    /**
     * 发布时间描述 十分钟前
     */
    public String publishTimes;
    /**
     * 发布时间
     */
    public long publishTimestamp;
    /**
     * 状态 0等待编辑 1发布 2打回 3弃用 4待审核
     */
    public String status;

    public MediaEntity media;
    public Statistics statistics;

    public String liveTimes;

    public MediaAccount mp;

    public String titleStyle;
    /** 置顶标志1False/2True*/
    public boolean topFlag;
    /** 热点标志1False/2True*/
    public boolean hotFlag;
    /** 广告标志 新闻列表返回*/
    public boolean adFlag;
    /**
     * 参与人数 直播
     * string类型
     */
    public String participants;

    public List<NewsEntity> feeds;
    
    
//===================UI================================ 
    /**
     * 点击扩展选中
     */
    public boolean isChecked;
    /**
     * 列表中样式类型
     */
    public int coverStyle;
    /**
     *z再资讯列表中的具体分类
     */
    public CategoryNewsEntity categoryNewsEntity;
    /**
     * 智能推荐职位 详情展示用
     */
    public JobRmdEntity jobRmdEntity;
    /**
     * 动态添加标签使用
     */
    public int contentType;
    /**
     * 主动加载使用
     */
    public long lastCursor;
    /**
     * 订阅号专用
     */
    public NewsCategory category;

    /**
     * 获取新闻详细用的id.此id来自于详情的推荐id字段,也有可能为contentId字段,最终此id代表每条资讯唯一id
     */
    public String getNewsId() {
        // Uses id when it is not null and contentId otherwise, so the result is null only when
        // both are null.
        return id == null ? contentId : id;
    }

    /**
     * A type of 0 counts as unset, so contentType is returned instead; for example, type 0 with
     * contentType 3 gives 3.
     */
    public int getNewsType() {
        return type == 0 ? contentType : type;
    }

    /**
     * A positive publishTimestamp is formatted relative to serviceTime by
     * DateUtils.formatRelativeTime. A zero or negative timestamp falls back to the publishTimes
     * text, which may be null.
     */
    public String getFormatPublishTimes(long serviceTime) {
        if (publishTimestamp > 0) {
            return DateUtils.formatRelativeTime(publishTimestamp, serviceTime);
        } else {
            return publishTimes;
        }
    }

    /**
     * Returns titleStyle unless it is null or empty; otherwise returns title.
     */
    public String getStyleTitle() {
        return TextUtils.isEmpty(titleStyle) ? title : titleStyle;
    }
    
    /**
     * Holds the counts as strings, with the praise state nested inside.
     */
    public static class Statistics {
        public String comment;
        public String forward;
        public String favorite;
        public String read;
        public NewsPraiseEntity praise;
        
    }

}
