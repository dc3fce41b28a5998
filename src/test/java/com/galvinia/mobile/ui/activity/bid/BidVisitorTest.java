/*
 * Checks the recently viewed list: for a signed-in user it first lacks a given bid, and after two
 * detail pages are opened in turn it lists both, with the one read later on top. read opens a
 * detail screen and finishes it once its details have loaded, and openFromSearch reaches the
 * visitor screen through the search screen's row, checking the target class of the intent before
 * following it.
 */
package com.galvinia.mobile.ui.activity.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * Recently viewed bids (ActivityBidVisitor), from the first row of the bid search: the bids the
 * reader opened, the latest first.
 */
@RunWith(RobolectricTestRunner.class)
public class BidVisitorTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static void read(String bidId) {
        Bundle extras = new Bundle();
        extras.putString("id", bidId);
        ActivityBidDetail detail = BidScreens.open(ActivityBidDetail.class, extras);
        // The detail screen is finished only after newsDetails is set, so the page has loaded
        // before it closes.
        AppHost.runUntil(() -> detail.newsDetails != null, 10000);
        detail.finish();
    }

    private static ActivityBidVisitor openFromSearch() {
        ActivityBidSearch search = BidScreens.open(ActivityBidSearch.class, null);
        BidScreens.tap(BidScreens.waitRow(search, "最近访客"));
        Intent toVisitor = BidScreens.next(search);
        assertEquals(ActivityBidVisitor.class.getName(), toVisitor.getComponent().getClassName());
        return (ActivityBidVisitor) BidScreens.follow(toVisitor);
    }

    @Test
    public void listsTheBidsTheReaderOpenedLatestFirst() {
        BidScreens.signedIn("13800000171");
        ActivityBidVisitor none = openFromSearch();
        AppHost.runUntil(() -> none.pullRefreshView.refreshableView.getRecyclerView().getAdapter() != null, 10000);
        // Lays out the lists first so that a missing row means the list has no such bid, not that
        // it has not been bound yet.
        BidScreens.layOutLists(none.getWindow().getDecorView());
        assertNull(BidScreens.textView(none.getWindow().getDecorView(), "杭州市图书馆"));

        read("b1003");
        read("b1005");
        ActivityBidVisitor visitor = openFromSearch();
        BidScreens.waitText(visitor, "杭州市图书馆改造提升工程装修施工中标公告");
        RecyclerView list = visitor.pullRefreshView.refreshableView.getRecyclerView();
        BidScreens.layOutLists(list);
        // b1005 was read last, so the first child must hold its title, while the earlier bid only
        // needs to appear somewhere.
        assertNotNull(BidScreens.textView(list.getChildAt(0), "朝阳区国际设计产业园二期项目"));
    }
}
