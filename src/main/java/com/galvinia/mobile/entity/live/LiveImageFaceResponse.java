/*
 * Pairs a face image with a list of photos and the four share fields (title, image, summary,
 * link).
 */
package com.galvinia.mobile.entity.live;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

/**
 * description：视觉
 */

public class LiveImageFaceResponse {

    public ImageEntity face;
    public List<ImageEntity> photos;
    public String shareTitle;
    public String shareImage;
    public String shareSummary;
    public String shareLink;
}
