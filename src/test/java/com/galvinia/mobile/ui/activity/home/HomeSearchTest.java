/*
 * Exercises the app-wide search with the BidScreens helpers: opening search from the Home tab,
 * submitting a keyword with the Enter key, the keyword history saved in AppInfoStore, a hot
 * category's news, and a signed-in reader's recently read list. At each step the test reads the
 * intent the current screen started with BidScreens.next and checks its class and extras. It then
 * opens that intent with BidScreens.follow.
 */
package com.galvinia.mobile.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.bid.BidScreens;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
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
        // Sets the text and sends only an Enter key-down, which the test uses to submit; the idle
        // lets any started intent be recorded before next reads it.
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
        // The keyword is stored when it is searched, before the result screen opens, so the
        // history holds just [建材] at this point.
        assertEquals("[建材]", new AppInfoStore(search).getHomeSearchHotKeywords().toString());

        ActivityHomeSearchResult result = (ActivityHomeSearchResult) BidScreens.follow(toResult);
        BidScreens.waitText(result, "建材价格季度走势");
        // A single article matches 建材, so the count line reads 1条搜索结果.
        assertTrue(BidScreens.showsNow(result, "1条搜索结果"));

        // the next visit shows the kept keyword; blank input searches nothing; 清空 forgets it
        ActivityHomeSearch again = BidScreens.open(ActivityHomeSearch.class, null);
        BidScreens.waitText(again, "建材");
        // Clears what the screen has started so far, so the null check after the blank search
        // cannot pick up an earlier intent.
        BidScreens.forgetStarted(again);
        // Three spaces count as blank input, so no result screen is started.
        enter(again.etKey, "   ");
        assertNull(BidScreens.next(again));
        // The close button empties the stored keywords, which AppInfoStore then reports as an
        // empty list.
        BidScreens.tap(again.findViewById(R.id.iv_close));
        assertTrue(new AppInfoStore(again).getHomeSearchHotKeywords().isEmpty());
    }

    @Test
    public void aHotCategoryListsItsNews() {
        BidScreens.signedOut();
        ActivityHomeSearch search = BidScreens.open(ActivityHomeSearch.class, null);
        BidScreens.tap(BidScreens.waitText(search, "建材"));
        Intent toCategory = BidScreens.next(search);
        assertEquals(ActivityHomeSearchCategory.class.getName(), toCategory.getComponent().getClassName());
        // The hot category 建材 is passed on by its id hot2, not by its name.
        assertEquals("hot2", toCategory.getStringExtra("id"));

        ActivityHomeSearchCategory category = (ActivityHomeSearchCategory) BidScreens.follow(toCategory);
        BidScreens.waitText(category, "卫浴出口订单回暖");
        BidScreens.waitText(category, "地板行业年度报告");
        // The category lists only its own news, so an article from elsewhere has no text view on
        // the screen.
        assertNull(BidScreens.textView(category.getWindow().getDecorView(), "2024家居博览会开幕"));
    }

    @Test
    public void recentlyReadArticlesListWhatTheReaderOpened() {
        BidScreens.signedIn("13800000181");
        Intent article = new Intent(AppHost.app(), NewsDetailsActivity.class).putExtra("newsId", "n1003");
        // Opening article n1003 while signed in is recorded on the server; the poll below waits
        // until loadBrowse lists something before the browse list is opened.
        BidScreens.follow(article);
        NewsApiService news = RetrofitClient.getInstance().createService(NewsApiService.class);
        AppHost.runUntil(() -> !news.loadBrowse(1, 20).blockingFirst().data.content.isEmpty(), 10000);

        ActivityHomeSearch search = BidScreens.open(ActivityHomeSearch.class, null);
        BidScreens.tap(BidScreens.waitRow(search, "最近访客"));
        Intent toBrowse = BidScreens.next(search);
        assertEquals(ActivityHomeSearchBrowse.class.getName(), toBrowse.getComponent().getClassName());
        ActivityHomeSearchBrowse browse = (ActivityHomeSearchBrowse) BidScreens.follow(toBrowse);
        BidScreens.waitText(browse, "设计周:本年度十大软装趋势");
        // Only the article that was opened is listed; 建材价格季度走势 was never opened here and must be
        // absent.
        assertNull(BidScreens.textView(browse.getWindow().getDecorView(), "建材价格季度走势"));
    }
}
