/*
 * Exhibition list response carrying exhibitions, banners and tags, with a numeric lastCursor,
 * unlike the string cursor in ExhibitionNewsResponse.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.common.BannerEntity;

import java.util.List;

public class ExhibitionResponse {

    public List<ExhibitionEntity> exhibitions;
    public List<BannerEntity> banners;
    public List<ExhibitionTag> tags;
    public long lastCursor;
}
