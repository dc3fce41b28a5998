/*
 * Share payload with a title, description, link, share type and preview image.
 */
package com.galvinia.mobile.entity;

public class ShareEntity {
    public String title;
    public String shareDescription;
    public String linkUrl;
    public int shareType; //分享类型(0.可转发 1.只可私信 2.草稿),
    public String previewImgUrl;

    @Override
    public String toString() {
        // The arguments are positional and shareType uses %d because it is an int, while a null
        // string field prints as "null".
        return String.format("title:%1$s,shareDescription:%2$s,linkUrl:%3$s,shareType:%4$d,previewImgUrl:%5$s",
                title, shareDescription, linkUrl, shareType, previewImgUrl);
    }
}
