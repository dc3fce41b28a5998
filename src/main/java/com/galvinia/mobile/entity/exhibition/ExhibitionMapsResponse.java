/*
 * Response for one hall's map: hall and zone names, a layout image in normal and large form, a
 * colour string, a brand list and exhibition adverts.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.ADEntity;
import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionMapsResponse {

    public List<ContentBean> brands;
    public List<ADEntity> exhibitionAdverts;
    public String hallName;
    public String id;
    public ImageEntity layoutImage;
    public ImageEntity layoutImageLarge;
    public String zoneName;
    public String zoneSubName;

    public String color;
}
