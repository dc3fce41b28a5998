/*
 * Holds playback authorization, video metadata and up to three live stream addresses.
 */
package com.galvinia.mobile.entity.news;

import app.common.CollectionUtils;

public class MediaAuthEntity {
    public String requestId;
    public String playAuth;
    public MediaVideoMeta videoMeta;

    public String m3u8;
    public String rtmp;
    public String flv;
    
    /**
     * Returns the first of rtmp, flv and m3u8 that CollectionUtils.isNotEmpty accepts, so an
     * accepted rtmp wins even when all three are set. Returns null when none of them pass.
     */
    public String getLiveVideoUrl() {
        if (CollectionUtils.isNotEmpty(rtmp)) {
            return rtmp;
        } else if (CollectionUtils.isNotEmpty(flv)) {
            return flv;
        } else if (CollectionUtils.isNotEmpty(m3u8)) {
            return m3u8;
        } else {
            return null;
        }
    }
}
