package com.galvinia.mobile.entity.bid;

public class BidDate {

    /**
     * id : all
     * name : 不限
     */

    public String id;
    /**
     * id can be a keyword like "all", so it stays a String.
     */
    public String name;
}
