package com.galvinia.mobile.ui.activity.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The bid dashboard (FragmentBid with HeaderBid), hosted as a tab would host it: the counts of a
 * period, worked out by the server from its bids, its tiles, and its feed.
 */
@RunWith(RobolectricTestRunner.class)
public class BidDashboardTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void showsTodaysCountsAndFeedThenThe30Days() {
        BidScreens.signedOut();
        AppCompatActivity host = BidScreens.host(new FragmentBid());
        BidScreens.waitText(host, "深圳市南山区文化中心室内装饰装修工程招标公告");
        // Each statement row is named after its group.
        assertNotNull(BidScreens.find(host.getWindow().getDecorView(), TextView.class,
                v -> v.getId() == R.id.tv_name && "家具采购".contentEquals(v.getText())));
        assertNull(BidScreens.textView(host.getWindow().getDecorView(), "杭州市图书馆改造提升工程装修施工中标公告"));
        assertNull(BidScreens.textView(host.getWindow().getDecorView(), "555.80万元"));

        BidScreens.tap(host.findViewById(R.id.tv_30_day));
        BidScreens.waitText(host, "杭州市图书馆改造提升工程装修施工中标公告");
        BidScreens.waitText(host, "555.80万元");

        BidScreens.tap((View) BidScreens.waitText(host, "建材采购").getParent());
        Intent toResults = BidScreens.next(host);
        assertEquals(ActivityBidSearchResult.class.getName(), toResults.getComponent().getClassName());
        assertEquals("JC", toResults.getStringExtra("industry"));
    }
}
