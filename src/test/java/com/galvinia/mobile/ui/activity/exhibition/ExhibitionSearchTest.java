/*
 * Walks the search result screen, opened from the tab's search button, through four filters in
 * turn, waiting each time for the list to settle at the expected count. One popup serves both
 * place and month. pick taps its left column by adapter position, and right-column entries are
 * tapped by their text. titles reads only rows on screen, so the counts are what the list shows.
 * The second test runs the separate overlay screen and checks that searching starts the result
 * screen and closes the overlay.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import host.AppHost;

/**
 * The search behind the tab's search bar: by city (from the server's list), keyword, month (from
 * the months the server lists for the city) and status, each narrowing what the server sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionSearchTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theSearchBarFiltersByCityKeywordMonthAndStatus() {
        ExhibitionScreens.signedOut();
        MainActivity main = ExhibitionScreens.openTab();
        main.findViewById(R.id.ib_search).performClick();
        ActivityExhibitionSearchResult search = ExhibitionScreens.follow(main, ActivityExhibitionSearchResult.class);

        // the place picker opens by itself, China checked and its cities beside it
        AppHost.runUntil(() -> search.locationDatePopup != null && search.locationDatePopup.isShowing()
                && ExhibitionScreens.find(popup(search), "北京") != null, 10000);
        ExhibitionScreens.tap(popup(search), "上海");
        assertFalse(search.locationDatePopup.isShowing());
        AppHost.runUntil(() -> titles(search).size() == 2, 10000);
        assertEquals("上海", ((android.widget.TextView) search.findViewById(R.id.tv_location)).getText().toString());
        assertTrue(titles(search).contains("2025中国国际家具博览会"));
        assertTrue(titles(search).contains("上海国际照明展"));

        // a keyword, searched from the keyboard
        EditText key = search.findViewById(R.id.et_key);
        key.setText("照明");
        // setText alone does not search here; onEditorAction with IME_ACTION_SEARCH acts as the
        // keyboard's search key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.runUntil(() -> titles(search).size() == 1, 10000);
        assertEquals("上海国际照明展", titles(search).get(0));

        // the month the furniture fair opens in, among the months Shanghai has exhibitions in
        key.setText("");
        // The month is taken as 20 days after today in Asia/Shanghai. A run on the 15th of a
        // 31-day month gives the 4th of the next month. The year is picked too, because that month
        // can fall in the next year.
        LocalDate opening = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(20);
        search.findViewById(R.id.tv_date).performClick();
        AppHost.idle();
        pick(search, opening.getYear() + "年");
        ExhibitionScreens.tap(popup(search), opening.getMonthValue() + "月");
        AppHost.runUntil(() -> titles(search).size() == 1 && titles(search).contains("2025中国国际家具博览会"), 10000);

        // ended exhibitions: none in Shanghai that month; everywhere, the two that have ended
        search.findViewById(R.id.tv_timeout).performClick();
        AppHost.runUntil(() -> titles(search).isEmpty(), 10000);
        search.findViewById(R.id.tv_location).performClick();
        AppHost.idle();
        // Choosing 全部 in the place column lifts the city filter, and two ended exhibitions appear.
        pick(search, "全部");
        AppHost.runUntil(() -> titles(search).size() == 2, 10000);
        assertTrue(titles(search).contains("科隆国际家具展"));
        assertTrue(titles(search).contains("法兰克福国际照明展"));
    }

    @Test
    public void theSearchOverlayTakesFilterTapsAndOpensTheResults() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionSearch overlay = SquareScreens.open(ActivityExhibitionSearch.class, null);
        // tap fails unless a view with a click listener holds the text, so these two taps check
        // that 时间 and 地点 take taps.
        ExhibitionScreens.tap(overlay, "时间");
        ExhibitionScreens.tap(overlay, "地点");
        ExhibitionScreens.tap(overlay, "搜索");
        ExhibitionScreens.follow(overlay, ActivityExhibitionSearchResult.class);
        // Starting the result screen also finishes the overlay.
        assertTrue(overlay.isFinishing());
    }

    private static View popup(ActivityExhibitionSearchResult search) {
        return search.locationDatePopup.getContentView();
    }

    /** Taps the row of the popup's left column that shows the text. */
    private static void pick(ActivityExhibitionSearchResult search, String text) {
        ListView left = popup(search).findViewById(R.id.lv_menu);
        AppHost.runUntil(() -> ExhibitionScreens.find(left, text) != null, 10000);
        for (int i = 0; i < left.getChildCount(); i++) {
            if (ExhibitionScreens.find(left.getChildAt(i), text) != null) {
                // performItemClick takes an adapter position, which is the first visible position
                // plus the child index. If position 3 is at the top, child 2 is position 5.
                int position = left.getFirstVisiblePosition() + i;
                left.performItemClick(left.getChildAt(i), position, position);
                AppHost.idle();
                return;
            }
        }
        // The text was seen while waiting, but no row of the left column shows it now.
        throw new AssertionError("no " + text);
    }

    /** The titles of the exhibitions the search shows. */
    private static List<String> titles(ActivityExhibitionSearchResult search) {
        List<String> titles = new java.util.ArrayList<>();
        RecyclerView list = search.pullRefreshView.refreshableView.getRecyclerView();
        // Until the first answer arrives the list has no adapter. An empty list is returned then,
        // so the runUntil checks keep polling.
        if (list.getAdapter() == null) {
            return titles;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.tv_news_title);
            // Rows without tv_news_title, or whose title is not on screen, are left out.
            if (title != null && AppHost.seen(title)) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
