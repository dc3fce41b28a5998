/*
 * Bid type option stored as an id and display name pair.
 */
package com.galvinia.mobile.entity.bid;

public class BidType {

    /**
     * id : 44714057
     * name : 公告变更
     */

    public String id;
    public String name;
}
