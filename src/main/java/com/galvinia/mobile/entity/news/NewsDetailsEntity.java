/*
 * An article's detail: body, images and play list, comment count, share fields, media, and
 * favourite and praise state. category and catalog share the CategoryNewsEntity type but are
 * separate fields.
 */
package com.galvinia.mobile.entity.news;

import java.util.List;

public class NewsDetailsEntity {
    public String id;
    public String title;
    public String body;
    public int commentNum;
    public String shareTitle;
    public String shareImage;
    public String shareSummary;
    public ImageEntity mainImage;
    public List<NewsMediaEntity> playList;
    public List<String> images;
    public String shareLink;

    public CategoryNewsEntity category;

    public CategoryNewsEntity catalog;
    public MediaEntity media;
    public NewsFavoriteEntity favorite;
    public NewsPraiseEntity praise;

}
