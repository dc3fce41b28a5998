/*
 * Describes the device and app build, the push setup, the location and the screen size, for
 * sending as one object.
 */
package com.galvinia.mobile.entity;

public class DeviceInfo {
    public String appVersion;
    public int appVersionCode;
    public String fileVersion;
    public String deviceToken;
    public String deviceBrand;
    public String deviceModel;
    public String channel;
    public int platform;
    /**
     * Latitude and longitude are held as strings, not numbers.
     */
    public String latitude;
    public String longitude;
    public String osVersion;
    /**
     * 2.jpush 3.igetui 短信4.ios apns
     */
    public String pushPlatform = "2";
    /**
     * 睡眠时间（秒）
     */
    public int sleepSeconds;

    public int width;
    public int height;

}
