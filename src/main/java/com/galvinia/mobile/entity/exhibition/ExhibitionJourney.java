/*
 * Bean for one exhibition entry in a journey list, with its brands, buildings, city and country,
 * dates, title and title style, all private behind getters and setters. Unlike ExhibitionEntity,
 * startTime and finishTime are kept as Strings, so no date arithmetic is done here. isListFirst
 * defaults to false until setListFirst is called.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class ExhibitionJourney {

    /**
     * The getters return these lists as stored, not copies, and they stay null until a setter or
     * deserializer fills them.
     */
    private List<BrandBean> brands;
    private List<BuildingsBean> buildings;
    private CityEntity cityInfo;
    private CityEntity countryInfo;
    private String holdDate;
    private String holdTime;
    private String id;
    /**
     * Kept as text; callers needing time math must parse it themselves.
     */
    private String startTime;
    private String title;
    private String titleStyle;

    private boolean isListFirst; // 判断列表是否是第一条

    private String finishTime; // 展会结束时间
    /**
     * Accessors drop the "is" prefix, giving isListFirst() and setListFirst(boolean), the
     * JavaBeans naming for a boolean property.
     */
    public boolean isListFirst() {
        return isListFirst;
    }

    public void setListFirst(boolean listFirst) {
        isListFirst = listFirst;
    }

    public List<BrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public List<BuildingsBean> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<BuildingsBean> buildings) {
        this.buildings = buildings;
    }

    public CityEntity getCityInfo() {
        return cityInfo;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setCityInfo(CityEntity cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityEntity getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CityEntity countryInfo) {
        this.countryInfo = countryInfo;
    }

    public String getHoldDate() {
        return holdDate;
    }

    public void setHoldDate(String holdDate) {
        this.holdDate = holdDate;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
    }

}
