package com.galvinia.mobile.ui.activity.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.galvinia.mobile.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The bid lists (BidFragment's pages: tenders still to open, awards, projects and cases), hosted
 * as a tab would host them.
 */
@RunWith(RobolectricTestRunner.class)
public class BidListsTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void eachTabListsItsKindOfBid() {
        BidScreens.signedOut();
        AppCompatActivity host = BidScreens.host(new BidFragment());
        TabLayout tabs = host.findViewById(R.id.tabLayout);

        BidScreens.waitText(host, "朝阳区图书馆阅览区装修改造招标公告");
        // a tender whose bids have opened is no longer listed
        assertNull(BidScreens.textView(host.getWindow().getDecorView(), "浦东机场T2航站楼贵宾区装饰工程招标公告"));

        tabs.getTabAt(1).select();
        AppHost.idle();
        BidScreens.waitText(host, "徐汇区中小学课桌椅更新采购中标公告");

        tabs.getTabAt(2).select();
        AppHost.idle();
        BidScreens.waitText(host, "浦东前滩国际商务区家居商业综合体项目");

        BidScreens.tap(BidScreens.waitRow(host, "宁波东部新城高端家居产业园项目"));
        Intent toDetail = BidScreens.next(host);
        assertEquals(ActivityBidDetail.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("b1015", toDetail.getStringExtra("id"));

        // the cases page is the news of the 案例 channel
        tabs.getTabAt(3).select();
        AppHost.idle();
        BidScreens.waitText(host, "中标案例:南山文化中心装修项目的投标文件怎样写");
    }
}
