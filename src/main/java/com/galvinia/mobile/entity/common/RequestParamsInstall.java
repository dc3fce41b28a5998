/*
 * Install request parameters: the user agent, the download and channel codes, and the location
 * down to district.
 */
package com.galvinia.mobile.entity.common;

public class RequestParamsInstall {
    public String userAgent;
    public String downloadCode;
    public String address;
    public String lat;
    public String lng;
    public String province;
    public String city;
    public String district;
    public String country;
    public String channelCode;

}
