/*
 * Bid feed response with market statistics, bid items, banners, statistic strings and a cursor,
 * plus three int constants for data types.
 */
package com.galvinia.mobile.entity.bid;

import com.galvinia.mobile.entity.common.BannerEntity;

import java.util.List;

public class BidResponseEntity {
    public static final int TYPE_REAL_TIME = 1;//高效精准正常顺序
    public static final int TYPE_3O_DAY = 2;
    public static final int TYPE_2020 = 3;

    public BidStatement stat;//市场动态
    public List<BidEntity> feeds;//招标信息
    public List<BannerEntity> banners;
    public int dataType;
    public List<String> statistics;
    public String lastCursor;
}
