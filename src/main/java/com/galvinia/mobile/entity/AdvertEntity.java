/*
 * Advert payload holding a main URL, how long to show it and where it links.
 */
package com.galvinia.mobile.entity;

public class AdvertEntity{

    public String masterUrl;
    /**
     * 	广告持续时间(启动广告)
     */
    public int duration;

    /**
     * 	广告跳转地址
     */
    public String linkUrl;

}
