/*
 * Drives the bid search and result screens under Robolectric against the host's server, checking
 * both what they show and the intent extras they pass on. Each test walks a chain of screens: the
 * search screen hands its choice to the result screen in an intent, which the test reads with
 * BidScreens.next and starts by hand with BidScreens.follow. It then filters or sorts in place and
 * waits for rows to appear or vanish. The helper pick only waits for a popup row and taps it, so
 * the matching filter tab must be tapped first to open its popup.
 */
package com.galvinia.mobile.ui.activity.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * Searching bids: from the bid pages' search button, the hot keywords, a keyword kept in the
 * history, and the filters of the search and result screens (group, area, date, amount), each
 * narrowing what the server finds.
 */
@RunWith(RobolectricTestRunner.class)
public class BidSearchTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** Runs until the open filter popup lists the text, and taps that row. */
    private static void pick(PopupWindow popup, String text) {
        // A one-element array lets the lambda hand the matched row out, since a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        AppHost.runUntil(() -> {
            // The match must be a visible TextView with exactly this text whose parent sits
            // directly in a ListView. That picks the popup list's row and not the filter tab or
            // another label with the same text.
            TextView found = BidScreens.find(popup.getContentView(), TextView.class, v -> AppHost.seen(v) && text.equals(v.getText().toString())
                    && v.getParent() instanceof View && ((View) v.getParent()).getParent() instanceof ListView);
            row[0] = found == null ? null : (View) found.getParent();
            return row[0] != null;
        }, 15000);
        // Taps the row container, the parent of the matched label, and not the label itself.
        BidScreens.tap(row[0]);
    }

    @Test
    public void filtersByGroupThenTypeAreaAndDate() {
        BidScreens.signedOut();
        // BidFragment is hosted in an activity so its search button can be tapped; the search
        // screen it starts is then followed by hand.
        AppCompatActivity bids = BidScreens.host(new BidFragment());
        BidScreens.tap(bids.findViewById(R.id.ib_search));
        ActivityBidSearch search = (ActivityBidSearch) BidScreens.follow(BidScreens.next(bids));
        // Waits for loaded text before the category tab is tapped, so the popup has entries to
        // pick from.
        BidScreens.waitText(search, "家具");

        BidScreens.tap(search.findViewById(R.id.tv_category));
        // Picking a category leaves the search screen at once: the next intent carries the
        // category's code, here JJ, in the industry extra.
        pick(search.categoryPopup, "家具采购");
        Intent toResults = BidScreens.next(search);
        assertEquals("JJ", toResults.getStringExtra("industry"));
        ActivityBidSearchResult results = (ActivityBidSearchResult) BidScreens.follow(toResults);
        BidScreens.waitText(results, "佛山市第一人民医院病房家具采购项目中标公告");
        // The unrelated tender must be absent, which shows the results are narrowed by industry
        // and not simply listing everything.
        assertNull(BidScreens.textView(results.getWindow().getDecorView(), "深圳市南山区文化中心室内装饰装修工程招标公告"));

        BidScreens.tap(results.findViewById(R.id.tv_type));
        pick(results.filterPopup, "中标公告");
        // Waits for the other notice to vanish before checking the survivor is present, because
        // checking only the survivor could pass on the stale, unfiltered list.
        AppHost.runUntil(() -> BidScreens.textView(results.getWindow().getDecorView(), "浦东新区第二实验学校") == null, 10000);
        BidScreens.waitText(results, "佛山市第一人民医院病房家具采购项目中标公告");

        BidScreens.tap(results.findViewById(R.id.tv_are));
        // The area popup has two levels: picking the province lists its districts in the same
        // popup window, so pick is called on it twice.
        pick(results.filterPopup, "上海市");
        pick(results.filterPopup, "浦东新区");
        BidScreens.waitText(results, "浦东新区养老院家具采购项目中标公告");
        AppHost.runUntil(() -> BidScreens.textView(results.getWindow().getDecorView(), "佛山市第一人民医院") == null, 10000);
        // The area tab shows the district that was picked, not the province.
        assertEquals("浦东新区", results.tvAre.getText().toString());

        BidScreens.tap(results.findViewById(R.id.tv_date));
        pick(results.filterPopup, "近30天");
        // The date filter goes on top of the others and drops the last remaining notice, so the
        // test waits for it to disappear.
        AppHost.runUntil(() -> BidScreens.textView(results.getWindow().getDecorView(), "浦东新区养老院") == null, 10000);
    }

    @Test
    public void aKeywordIsKeptAndAHotKeywordSearches() {
        BidScreens.signedOut();
        ActivityBidSearch search = BidScreens.open(ActivityBidSearch.class, null);
        // A keyword of spaces only counts as empty: the screen shows the toast and starts nothing,
        // so next returns null.
        search.etKey.setText("  ");
        BidScreens.tap(search.findViewById(R.id.tv_search));
        BidScreens.toastSays("搜索关键字不能为空");
        assertNull(BidScreens.next(search));

        search.etKey.setText("地板");
        BidScreens.tap(search.findViewById(R.id.tv_search));
        Intent toResults = BidScreens.next(search);
        // The keyword goes out in the key extra and is also stored as the only entry of
        // AppInfoStore's bid search keyword list.
        assertEquals("地板", toResults.getStringExtra("key"));
        assertEquals("[地板]", new AppInfoStore(search).getBidSearchHotKeywords().toString());
        ActivityBidSearchResult results = (ActivityBidSearchResult) BidScreens.follow(toResults);
        BidScreens.waitText(results, "徐汇区保障房项目木地板采购中标公告");

        // the amount tab sorts what the keyword found
        results.etKey.setText("装修");
        // Enter on the results screen's own keyword box reruns the search on that same screen,
        // without a new intent to follow.
        results.etKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        BidScreens.waitText(results, "深圳市南山区文化中心室内装饰装修工程招标公告");
        BidScreens.tap(results.findViewById(R.id.tv_money));
        // After sorting by amount from high to low, the first child of the list must be the
        // highest-amount bid.
        pick(results.filterPopup, "金额从高到低");
        RecyclerView list = results.pullRefreshView.refreshableView.getRecyclerView();
        AppHost.runUntil(() -> {
            // Lays out the RecyclerView on every poll so that child 0 is the current first row and
            // not a stale or missing view.
            BidScreens.layOutLists(list);
            return list.getChildCount() > 0 && BidScreens.textView(list.getChildAt(0), "深圳湾超级总部基地酒店精装修项目") != null;
        }, 10000);

        // a keyword holding a bracket is found and marked as typed
        results.etKey.setText("材料(瓷砖");
        results.etKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        BidScreens.waitText(results, "广州地铁十一号线车站装修材料(瓷砖)采购招标公告");

        // a new visit shows the kept keyword; a hot keyword opens its results
        ActivityBidSearch again = BidScreens.open(ActivityBidSearch.class, null);
        BidScreens.waitText(again, "地板");
        // waitText returns the view it found, so the hot keyword can be tapped directly; the
        // intent it starts carries that text in the key extra.
        BidScreens.tap(BidScreens.waitText(again, "瓷砖"));
        Intent toHot = BidScreens.next(again);
        assertEquals("瓷砖", toHot.getStringExtra("key"));
    }
}
