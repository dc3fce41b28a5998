package com.galvinia.mobile.entity.news;

/**
 * <p>Description: 音视频信息 </p>
 */
public class MediaEntity {
    /**
     * duration is a number of seconds held as a String, so parse it before doing arithmetic.
     */
    public String id;
    /**
     * id 来自视频服务器
     */
    public String playId;
    /**
     * 时长 秒数
     */
    public String duration;
    /**
     * 文件大小
     */
    public String size;
    /**
     * 类型 1音频 2视频
     */
    public int type;
}
