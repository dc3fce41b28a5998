/*
 * Payload for an exhibition screen, grouping banners, activities, exhibitions, brands and tags as
 * separate lists in one reply.
 */
package com.galvinia.mobile.comm.http.response;

import com.galvinia.mobile.entity.common.BannerEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionTag;
import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionCardResponse {

  public List<BannerEntity> banners;
  public List<ExhibitionActivity> activitys;
  public List<ExhibitionEntity> exhibitions;
  public List<ExhibitionBrand> brands;
  public List<ExhibitionTag> tags;

  /**
   * A brand entry: its image, its page URL, and whether it is flagged as recommended.
   */
  public static class ExhibitionBrand {

    public ImageEntity image;
    public String pageUrl;
    public boolean recommendFlag;

  }

}
