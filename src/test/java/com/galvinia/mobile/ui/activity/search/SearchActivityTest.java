package com.galvinia.mobile.ui.activity.search;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galvinia.mobile.ui.activity.bid.BidScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * SearchActivity, which nothing in the app opens: started by its intent, it shows its hot words,
 * and typing swaps them for the history list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void showsItsWordsAndSwapsListsWhileTyping() {
        BidScreens.signedOut();
        SearchActivity search = BidScreens.open(SearchActivity.class, null);
        BidScreens.waitText(search, "马化腾辞职腾讯董事长职务");

        search.etSearch.setText("家");
        AppHost.idle();
        assertEquals(View.VISIBLE, search.historySearchList.getVisibility());
        assertEquals(View.GONE, search.hotSearchList.getVisibility());

        BidScreens.tap(search.tvCancel);
        assertEquals(View.VISIBLE, search.hotSearchList.getVisibility());
    }
}
