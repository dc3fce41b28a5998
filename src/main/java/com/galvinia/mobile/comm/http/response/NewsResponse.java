/*
 * News feed payload: pinned items, banners, feed items and grouped headlines, with a cursor and a
 * total for paging.
 */
package com.galvinia.mobile.comm.http.response;

import com.galvinia.mobile.entity.common.BannerEntity;
import com.galvinia.mobile.entity.news.NewsEntity;

import java.util.List;

public class NewsResponse {
  public List<NewsEntity> tops;
  public List<BannerEntity> banners;
  public List<NewsEntity> feeds;
  public List<List<BannerEntity>> headlines;
  public long lastCursor;
  public long total;
}
