/*
 * A media account: id, nickname, a type string and an ImageEntity avatar.
 */
package com.galvinia.mobile.entity.news;

public class MediaAccount {
    /**
     * 头像
     */
    public ImageEntity avatar;
    public String id;
    /**
     * 昵称
     */
    public String nickName;
    public String type;
}
