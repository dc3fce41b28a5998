/*
 * Video metadata strings: cover address, duration, status, title and video id.
 */
package com.galvinia.mobile.entity.news;

public class MediaVideoMeta {
    public String coverURL;
    public String duration;
    public String status;
    public String title;
    public String videoId;
}
