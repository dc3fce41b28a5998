/*
 * Market statistics split into quick bid counts and per-industry totals.
 */
package com.galvinia.mobile.entity.bid;

import java.util.List;

public class BidStatement {

    public List<BidStatementBid> quickStat;
    public List<BidStatementType> industryStat;
}
