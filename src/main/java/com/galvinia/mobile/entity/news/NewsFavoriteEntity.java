/*
 * Favourite state: a flag and the favourite count kept as a string.
 */
package com.galvinia.mobile.entity.news;

public class NewsFavoriteEntity {
    /**
     * 是否收藏
     */
    public boolean isFavorite;
    /**
     * 收藏人数
     */
    public String favoriteNumber;
}
