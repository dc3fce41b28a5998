package com.galvinia.mobile.entity.bid;

public class BidCompany {

    /**
     * companyName : 国土资源部机关服务局
     * moneyFmt : ￥36.40万元
     */

    public String companyName;
    /**
     * moneyFmt is preformatted display text, not a number to parse.
     */
    public String moneyFmt;
}
