package com.galvinia.mobile.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.bid.BidScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * The app-wide search, from the Home tab's search button: hot categories, a search by keyword and
 * its results, the history kept between runs, and a hot category's results.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.idle();
    }

    @Test
    public void searchFromTheHomeTabFindsTheNewsAndKeepsTheKeyword() {
        BidScreens.signedOut();
        MainActivity main = BidScreens.open(MainActivity.class, null);
        BidScreens.tap(main.findViewById(R.id.ib_search));
        Intent toSearch = BidScreens.next(main);
        assertEquals(ActivityHomeSearch.class.getName(), toSearch.getComponent().getClassName());

        ActivityHomeSearch search = (ActivityHomeSearch) BidScreens.follow(toSearch);
        BidScreens.waitText(search, "家居博览会");
        enter(search.etKey, "建材");
        Intent toResult = BidScreens.next(search);
        assertEquals("建材", toResult.getStringExtra("key"));
        assertEquals("[建材]", new AppInfoStore(search).getHomeSearchHotKeywords().toString());

        ActivityHomeSearchResult result = (ActivityHomeSearchResult) BidScreens.follow(toResult);
        BidScreens.waitText(result, "建材价格季度走势");
        assertTrue(BidScreens.showsNow(result, "1条搜索结果"));
    }
}
