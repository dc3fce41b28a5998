/*
 * Launch or popup advert: a media file, a style, the seconds to display it and a target to open.
 */
package com.galvinia.mobile.entity.comment;

public class FlashADEntity {
    public boolean displayOnResume;
    public String fileType;

    public String fileUrl;

    public int style;

    public int displaySeconds;

    /**
     * 1:app外部链接
     * 2:app内部页面
     */
    public String targetType;

    public String targetContent;
}
