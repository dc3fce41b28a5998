/*
 * Praise state: a flag and the praise count kept as a string.
 */
package com.galvinia.mobile.entity.news;

public class NewsPraiseEntity {
    /**
     * 是否被点赞
     */
    public boolean isPraised;
    /**
     * 被点赞人数
     */
    public String praisedNumber;
}
