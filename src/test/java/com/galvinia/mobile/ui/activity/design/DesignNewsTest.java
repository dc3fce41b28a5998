/*
 * Shows that the design feed loads when MainActivity's tab host is switched to index 1, that it
 * holds only that channel's news, and that its search button starts the home search screen.
 */
package com.galvinia.mobile.ui.activity.design;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TabHost;

import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.bid.BidScreens;
import com.galvinia.mobile.ui.activity.home.ActivityHomeSearch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

import com.galvinia.mobile.R;

import host.AppHost;

/**
 * Design news (DesignFragmentContainer): its tab is hidden, but when the tab host shows its
 * fragment, the first page's feed (channel 21) loads.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignNewsTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void itsFeedLoadsWhenItsFragmentIsShown() {
        BidScreens.signedOut();
        MainActivity main = BidScreens.open(MainActivity.class, null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppHost.idle();
        BidScreens.waitText(main, "新中式客厅设计案例:留白与木作");
        // only the design channel's news
        assertNull(BidScreens.textView(main.findViewById(R.id.vp_exhibition), "建材价格季度走势"));

        // The search button is looked up from the pager's root view, so it is found anywhere in
        // the window.
        BidScreens.tap(main.findViewById(R.id.vp_exhibition).getRootView().findViewById(R.id.ib_search));
        Intent toSearch = BidScreens.next(main);
        assertEquals(ActivityHomeSearch.class.getName(), toSearch.getComponent().getClassName());
    }
}
