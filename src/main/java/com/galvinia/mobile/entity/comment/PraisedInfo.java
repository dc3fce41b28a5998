/*
 * Result of a like action: the new like state and the updated count.
 */
package com.galvinia.mobile.entity.comment;

public class PraisedInfo {
    /* 是否点赞 */
    public boolean isPraised;
    /* 点赞后的个数 */
    public String praisedNumber;
}
