/*
 * An advertisement: the image address and the address it links to.
 */
package com.galvinia.mobile.entity.news;

public class ADEntity {
 
    /**
     * 图片
     */
    public String imageUrl;
    /**
     * 链接地址
     */
    public String linkUrl;
}
