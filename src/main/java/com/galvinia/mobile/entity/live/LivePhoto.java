/*
 * One timeline group of live photos: an id, two time strings and the images under them.
 */
package com.galvinia.mobile.entity.live;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

/**
 * <p>Description: 时光轴图片 </p>
 */
public class LivePhoto {

    public String id;
    public String timerShaft;
    public String timerShaftTimes;
    public List<ImageEntity> images;



}
