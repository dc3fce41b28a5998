/*
 * Exhibitor search entry with brand, company, contact and exhibition fields, country info as a
 * CityEntity, and its buildings.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class ContentBean {

    public String website;
    public Object brandSubName;
    public CityEntity countryInfo;
    public String tel;
    /**
     * hallTop and listTop are boxed Booleans, so they can be null, and unboxing a null throws
     * NullPointerException.
     */
    public Boolean hallTop;
    public String style;
    public String address;
    public String product;
    public String id;
    public String exhibitionName;
    public String exhibitionSubName;
    public Boolean listTop;
    public String brandId;
    public String brandName;
    public String cost;
    public String store;
    public String companyName;
    public String companySubName;
    public String aboutUs;
    public String joinConditions;
    public String weixin;
    public String email;
    public List<BuildingsBean> buildings;

}
