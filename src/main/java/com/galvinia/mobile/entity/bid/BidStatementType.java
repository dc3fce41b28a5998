package com.galvinia.mobile.entity.bid;

public class BidStatementType {
    /**
     * sn : GC
     * name : 工程建设
     * result : 7053299
     */

    public String sn;
    public String name;
    public String icon;
    /**
     * result holds the count as a string, e.g. "7053299".
     */
    public String result;
}
