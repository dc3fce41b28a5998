package com.galvinia.mobile.entity.common;

import android.text.TextUtils;

import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.entity.news.MediaEntity;

import java.util.List;

public class BannerEntity {
    public String title;
    public List<ImageEntity> covers;
    public MediaEntity media;//视频
    public String tags; //头条才有，

    public String contentId;

    public int contentType;

    /**
     * 1. 链接跳转
     * 2. H5 webapp
     * 3. 精彩视频集
     * 4. 视频播放
     */
    public int contentSubType;

    /**
     * 样式标题，如果未空使用title
     */
    public String titleStyle;

    /**
     * adFlag is a string code, so compare it with "1", not with an int.
     */
    public String adFlag; //(0.非广告 1.广告)

    /**
     * 1.非再智能展会
     * 2.再智能展会
     * 3.展示点补丁访问展会页面
     * 4.youku视频 targetId为视频id
     * 5.vue 视频播放H5
     * 6.行业首页
     * 7.品牌页
     * 8.品牌直播主页
     * 9.品牌还有活动更多
     */
    public int targetType;

    public String webUrl;


    /**
     * Returns titleStyle unless it is null or empty, then title; "" gives title.
     */
    public String getStyleTitle() {
        return TextUtils.isEmpty(titleStyle) ? title : titleStyle;
    }
}
