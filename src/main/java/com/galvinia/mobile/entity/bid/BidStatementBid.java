package com.galvinia.mobile.entity.bid;

public class BidStatementBid {
    /**
     * sn : GC
     * name : 工程建设
     * unbidNum : 7012455
     * unbidSn : _GC
     * bidedNum : 0
     * bidedSn : _GC
     * bidedAmount : 0
     */

    public String sn;
    public String name;
    public String icon;
    /**
     * Counts and amounts are strings, e.g. unbidNum "7012455"; parse them before comparing.
     */
    public String unbidNum;
    public String unbidSn;
    public String bidedNum;
    public String bidedSn;
    public String bidedAmount;
}
