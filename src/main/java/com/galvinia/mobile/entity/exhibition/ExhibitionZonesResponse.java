/*
 * Zone overview for an exhibition's layout: a main image, the layout image in normal and large
 * form, title, subtitle and the zones with their halls.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class ExhibitionZonesResponse {
    public ImageEntity mainImage;
    public ImageEntity layoutImage;
    public ImageEntity layoutImageLarge;
    public String title;
    public String subTitle;
    public List<ExhibitionZone> zoneHalls;

}
