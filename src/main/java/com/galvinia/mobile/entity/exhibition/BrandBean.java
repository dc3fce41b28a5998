/*
 * Serializable brand profile for an exhibition: names and main image, cost and store, company
 * details, contact channels, building location and the buildings with their halls.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class BrandBean implements Serializable {

    public String id;
    public String exhibitionName;
    public String exhibitionSubName;
    public String brandId;
    public String brandName;
    public String brandSubName;
    public CoverBean mainImage;
    public String cost;
    public String style;
    public String store;
    public String companyName;
    public String companySubName;
    public String aboutUs;
    public String address;
    public String buildingAddress;
    /**
     * Building coordinates are held as strings, not numbers.
     */
    public String buildingLongitude;
    public String buildingLatitude;
    public String joinConditions;
    public String tel;
    public String weixin;
    public String email;
    public String website;
    public List<BuildingsBean> buildings;
}
