/*
 * A news category with subscription flags and share fields. After the 动态数据 marker it also holds
 * list state (cursor, more-data flag, scroll offset and positions) and the loaded newsList; this
 * class updates none of them itself.
 */
package com.galvinia.mobile.entity.news;

import java.util.List;

/**
 * <p>Description: 主分类 </p>
 */
public class CategoryNewsEntity {
    public String id;
    public String name;
    public String logo;
    public String icon;
    public String intro;
    public String summary;
    public boolean isSubscribe;
    public boolean subscribeEnable;
    public String shareTitle;
    public String shareLink;
    public String shareImage;
    public String shareSummary;

    
    //动态数据
    public long lastCursor;
    public boolean hasMoreNewsList;
    public int offsetX;
    public int locationIndex;
    public int lastVisibelPosition;
    
    public List<NewsEntity> newsList;
}
