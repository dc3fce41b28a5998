package com.galvinia.mobile.entity.news;

/**
 * The item type of NewsDetailsEntity.playList. It has the same fields as MediaEntity, with
 * duration and size as Strings.
 */
public class NewsMediaEntity {
    public String id;
    /**播放id*/
    public String playId;
    /**时长*/
    public String duration;
    /**类型 1 音频 2视频*/
    public int type;
    /**大小*/
    public String size;
    
}
